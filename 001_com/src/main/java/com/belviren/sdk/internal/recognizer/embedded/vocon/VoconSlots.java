/*
 * Lists the grammar slots the embedded recognizer can update, pairing each slot's name, which
 * toString returns, with the name of its context data file. getSlotNames returns those names in
 * declaration order, one entry per constant.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon;

public enum VoconSlots
{
   CONTACTS("contacts", "ContactsContext.dat"), 
   SONGS("songs", "SongsContext.dat"), 
   ARTISTS("artists", "ArtistsContext.dat"), 
   ALBUMS("albums", "AlbumsContext.dat"), 
   PLAYLISTS("playlists", "PlaylistsContext.dat"), 
   APPLICATION_NAMES("application_names", "ApplicationsContext.dat");
   
   private final String context;
   private final String name;
   
   /**
    * The first argument becomes the slot name and the second becomes the context file name.
    */
   VoconSlots(String value, String context)
   {
       name = value;
       this.context = context;
   }

   public String toString()
   {
       return name;
   }
   
   public String getContext()
   {
       return context;
   }
   
   public static String[] getSlotNames()
   {
	   VoconSlots[] slots = values();
	   String[] slotNames = new String[slots.length];
	   for(int counter = 0; counter < slots.length; counter++)
	   {	
		   slotNames[counter] = slots[counter].toString();
	   }
	    
	   return slotNames;
   }
}
