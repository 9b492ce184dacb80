/*
 * Holds constant codes and bundle keys, grouped by nested interfaces, for reading service
 * responses; the private constructor throws, so the class is never instantiated, even by
 * reflection.
 */
package com.samsung.vsf.voicecontroller;

public final class VoiceServiceResponse {

	private VoiceServiceResponse() {
		throw new RuntimeException("Non-instantiable class");
	}

	public interface SVoice {

		public static final int RECEIVED_CREATE_COMMAND = 1;
		public static final int RECEIVED_STOP_COMMAND = 2;
		
	}

	public interface Gallery {

		public static final String RECEIVED_ACTION_KEY = "received_action";

		public static final int ACTION_NEXT_ITEM = 101;

		/**
		 * Gallery actions count up from ACTION_NEXT_ITEM, from 101 for the next item through 110
		 * for quit.
		 */
		public static final int ACTION_PREVIOUS_ITEM = ACTION_NEXT_ITEM + 1;

		public static final int ACTION_SLIDESHOW_START = ACTION_NEXT_ITEM + 2;

		public static final int ACTION_SLIDESHOW_STOP = ACTION_NEXT_ITEM + 3;

		public static final int ACTION_ZOOM_IN = ACTION_NEXT_ITEM + 4;

		public static final int ACTION_ZOOM_OUT = ACTION_NEXT_ITEM + 5;

		public static final int ACTION_ROTATE_LEFT = ACTION_NEXT_ITEM + 6;

		public static final int ACTION_ROTATE_RIGHT = ACTION_NEXT_ITEM + 7;

		public static final int ACTION_EDIT_FILENAME = ACTION_NEXT_ITEM + 8;

		public static final int ACTION_QUIT = ACTION_NEXT_ITEM + 9;

	}

	public interface WakeUp {
		public static final String COMMAND_KEY = "command";
		public static final int RECEIVED_COMMAND = 1;
	}
}
