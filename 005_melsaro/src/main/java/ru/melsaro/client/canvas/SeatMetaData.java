/*
 * Groups the body and head images for one seat with an x and y head offset, as plain public
 * fields.
 */
package ru.melsaro.client.canvas;

import javax.microedition.lcdui.Image;

// container class
class SeatMetaData
{
   public Image avatarBody;
   public Image avatarHead;
   public int deltaHeadX;
   public int deltaHeadY;

   /**
    * A default instance holds null images and zero offsets until its fields are assigned.
    */
   public SeatMetaData()
   {
      avatarBody = null;
      avatarHead = null;
      deltaHeadX = 0;
      deltaHeadY = 0;
   }

   public SeatMetaData(Image avatarBody, Image avatarHead, int deltaHeadX, int deltaHeadY)
   {
      this.avatarBody = avatarBody;
      this.avatarHead = avatarHead;
      this.deltaHeadX = deltaHeadX;
      this.deltaHeadY = deltaHeadY;
   }
}
//**************************************************************************************//
