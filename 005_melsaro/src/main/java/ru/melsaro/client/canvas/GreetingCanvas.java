/*
 * Shows the greeting screen: a background image at once, a title image after about one second and
 * a large yellow "Hold'em" caption after about two. Each time the canvas is shown, showNotify
 * starts two one-shot timers whose tasks set the shared flags and request a repaint. paint then
 * draws whatever the flags allow, loading each image on first need and keeping it.
 */
package ru.melsaro.client.canvas;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//        Greeting screen class
//**************************************************************************************//

public class GreetingCanvas extends Canvas
{
   private Image back = null;
   private Image title1 = null;
   boolean showTitle1 = false;
   boolean showTitle2 = false;

   ///////////////////////////////////////////////////////////////////////////

   protected void showNotify()
   {
      // Each timer cancels itself inside its only task, so it runs once; the flags are written on
      // the timer threads and read by paint.
      final Timer timer1 = new Timer();
      TimerTask t1 = new TimerTask()
      {
         public void run()
         {
            timer1.cancel();
            showTitle1 = true;
            repaint();
         }
      };
      final Timer timer2 = new Timer();
      TimerTask t2 = new TimerTask()
      {
         public void run()
         {
            timer2.cancel();
            showTitle2 = true;
            repaint();
         }
      };

      timer1.schedule (t1, 1000);
      timer2.schedule (t2, 2000);
   }

   ///////////////////////////////////////////////////////////////////////////

   public void paint(Graphics g)
   {
      // clean up the background
      g.setColor(0, 104, 5);
      g.fillRect(0, 0, getWidth(), getHeight());

      // On a failed load the error text is drawn and paint returns, so back stays null and the
      // load is tried again on the next paint.
      if(back == null)
         try
         {
            back = Image.createImage("/back.png");
         }
         catch (IOException ioe)
         {
            g.setColor(0xffffff);
            g.setFont(Font.getDefaultFont());
            g.drawString("Failed to load image!", 0, 0, Graphics.TOP | Graphics.LEFT);
            return;
         }
      g.drawImage(back, getWidth()/2, getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);

      if(showTitle1)
      {
         if(title1 == null)
            try
            {
               title1 = Image.createImage("/title1.png");
            }
            catch (IOException ioe)
            {
               g.setColor(0xffffff);
               g.setFont(Font.getDefaultFont());
               g.drawString("Failed to load image!", 0, 0, Graphics.TOP | Graphics.LEFT);
               return;
            }
         // The title is centred 2 pixels below the top edge, and the caption is anchored 2 pixels
         // above the bottom.
         g.drawImage(title1, getWidth()/2, 2, Graphics.TOP | Graphics.HCENTER);
      }
      if(showTitle2)
      {
         g.setColor(0xffff00);
         Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
         g.setFont(f);
         g.drawString("Hold'em", getWidth()/2, getHeight() - 2, Graphics.BOTTOM | Graphics.HCENTER);
      }
   }

}
//**************************************************************************************//
