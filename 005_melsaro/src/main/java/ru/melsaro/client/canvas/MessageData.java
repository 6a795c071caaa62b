/*
 * Holds one message's text with an optional seat index and colour; seatIndex is -1 whenever no
 * seat is given.
 */
package ru.melsaro.client.canvas;

// container for message data
class MessageData
{
   public String message;
   public int seatIndex;
   public int color;

   ///////////////////////////////////////////////////////////////////////////

   public MessageData()
   {
      message = null;
      seatIndex = -1;
      color = 0;
   }

   /**
    * This constructor and the next do not set color, so it keeps Java's default of 0, as in the
    * no-argument constructor.
    */
   public MessageData(String message)
   {
      this.message = message;
      this.seatIndex = -1;
   }

   public MessageData(String message, int seatIndex)
   {
      this.message = message;
      this.seatIndex = seatIndex;
   }

   public MessageData(String message, int seatIndex, int color)
   {
      this.message = message;
      this.seatIndex = seatIndex;
      this.color = color;
   }
}
//**************************************************************************************//
