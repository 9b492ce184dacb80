/*
 * Immutable pairing of a Bitmap with a mask flag, both fixed by the constructor and only read
 * afterwards.
 */
package com.sec.android.automotive.drivelink.music.templateUI.common;

import android.graphics.Bitmap;

public class ImageBitmap
{
   private Bitmap bitmap;
   private boolean mask;

   public ImageBitmap(Bitmap bitmap, boolean mask)
   {
      this.bitmap = bitmap;
      this.mask = mask;
   }

   public Bitmap getBitmap()
   {
      return this.bitmap;
   }

   public boolean getMask()
   {
      return this.mask;
   }
}
