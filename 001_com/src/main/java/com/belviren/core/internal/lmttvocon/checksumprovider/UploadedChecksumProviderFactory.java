/*
 * Builds the checksum store, using a class registered through override when one is set and the
 * SQLite-backed provider otherwise.
 */
package com.belviren.core.internal.lmttvocon.checksumprovider;

import com.belviren.core.internal.lmttvocon.UploadContext;

import java.lang.reflect.Constructor;

public final class UploadedChecksumProviderFactory {

	/**
	 * Static and shared by every caller; null means the default provider is built.
	 */
	private static Class<? extends UploadedChecksumProvider> overriddenProvider = null;

	private UploadedChecksumProviderFactory() {
	}

	public static UploadedChecksumProvider create(UploadContext uploadContext) {
		// The override class needs a public constructor taking an UploadContext; if lookup or
		// construction throws, the default provider is returned instead.
		if (overriddenProvider != null) {
			try {
				Constructor<? extends UploadedChecksumProvider> constructor = overriddenProvider
						.getConstructor(UploadContext.class);
				return constructor.newInstance(uploadContext);
			} catch (Exception ignored) {
			}
		}

		return new DbUploadedChecksumProvider(uploadContext);
	}

	public static void override(Class<? extends UploadedChecksumProvider> uploadedChecksumProvider) {
		UploadedChecksumProviderFactory.overriddenProvider = uploadedChecksumProvider;
	}
}
