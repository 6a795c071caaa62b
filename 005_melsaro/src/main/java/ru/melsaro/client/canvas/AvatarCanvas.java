/*
 * Lets the player pick an avatar from six head images and seven body images. The constructor
 * starts from the current player's head and body indices and loads every image up front.
 * keyPressed changes which part is selected or steps its index, then asks for repaints. paint
 * reads the same fields to draw the avatar in the left half and the "head"/"body" labels in the
 * right half. Ok and Cancel go to the shared command listener, and the chosen indices are exposed
 * through getCurrentHead and getCurrentBody.
 */
package ru.melsaro.client.canvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.melsaro.client.game.Player;
import ru.melsaro.client.util.CommonCommandListener;
import ru.melsaro.client.util.GrConstants;

public class AvatarCanvas extends Canvas
{
   private int m_height;
   private int m_width;
   /**
    * Half the screen width: the avatar and its arrows use the left half, and the labels are
    * centred at m_dx + m_dx/2.
    */
   private int m_dx;
   /**
    * Both stay 0 until the first paint measures the font; keyPressed also uses them to size the
    * label repaint area.
    */
   private int m_labelLength;
   private int m_labelHeight;

   /**
    * Indices into m_heads (0..5) and m_bodies (0..6); paint indexes the vectors with them
    * directly, so the player's stored values must lie in those ranges.
    */
   private int m_currentHead;
   private int m_currentBody;

   /**
    * True while the head is selected and false for the body; it decides which index UP/DOWN
    * change, which label is red and which end limits hide the arrows.
    */
   private boolean m_switch;

   private boolean m_error;

   private Vector m_heads;
   private Vector m_bodies;

   public AvatarCanvas()
   {
      m_height = 0;
      m_width = 0;
      m_dx = 0;
      m_labelLength = 0;
      m_labelHeight = 0;

      m_currentHead = Player.getCurrent().getAvatarHead();
      m_currentBody = Player.getCurrent().getAvatarBody();
      m_switch = true; // false - switch body
      m_error = false;

      m_heads = new Vector(6);
      m_bodies = new Vector(7);

      m_height = getHeight();
      m_width = getWidth();
      m_dx = m_width / 2;

      Command okCommand = new Command("Ok", Command.OK, 1);
      Command backCommand = new Command("Cancel", Command.CANCEL, 1);

      addCommand(okCommand);
      addCommand(backCommand);
      setCommandListener(CommonCommandListener.getInstance());

      /////////////////////////////////////////////////////////////////////
      // Image loading

      String pathtemplate = "/head";
      String path = null;

      try
      {
         // Loads /head0.png to /head5.png, then /body0.png to /body6.png; an IOException stops
         // loading at once and leaves the vectors partly filled, so paint checks m_error before
         // indexing them.
         for(int i = 0; i < 6; i++)
         {
            path = new StringBuffer().append(pathtemplate).append(String.valueOf(i)).append(".png").toString();
            m_heads.addElement( Image.createImage(path) );
         }

         pathtemplate = "/body";
         for(int i = 0; i < 7; i++)
         {
            path = new StringBuffer().append(pathtemplate).append(String.valueOf(i)).append(".png").toString();
            m_bodies.addElement( Image.createImage(path) );
         }
      }
      catch (IOException e)
      {
         m_error = true;
      }
   }

   ///////////////////////////////////////////////////////////////////////////

   protected void paint(Graphics graphics)
   {
      if(m_error)
      {
         graphics.setColor(0xffffff);
         // here's an error msg
         graphics.drawString("Failed to load image!", 0, 0, Graphics.TOP | Graphics.LEFT);
      }
      else
      {
         // clean up the background
         graphics.setColor(0, 104, 5);
         graphics.fillRect(0, 0, getWidth(), getHeight());

         // draw arrows
         if(( (m_switch && m_currentHead != 0) || (!m_switch && m_currentBody != 0) ))
            drawHArrow(graphics, true, 5, 10, 5, m_dx - 10);
         
         // The top arrow shows unless the index is 0, and this bottom arrow shows unless it is at
         // the last image (5 for heads, 6 for bodies). On a 176-pixel screen m_dx is 88, so each
         // arrow spans x 5..83 with its tip at x 44.
         if(( (m_switch && m_currentHead != 5) || (!m_switch && m_currentBody != 6) ))
            drawHArrow(graphics, false, 5, m_height - 10, 5, m_dx - 10);

         // center the avatar
         int x = m_dx/2;
         // The avatar is centred at a quarter of the width; adding m_dx later moves x to three
         // quarters for the labels.
         int y = m_height/2;

         // draw avatar
         graphics.drawImage( (Image)m_bodies.elementAt(m_currentBody), x, y, Graphics.VCENTER | Graphics.HCENTER );
         // The head is drawn after the body so it lies on top, shifted by offsets from
         // GrConstants.Seats indexed by the body.
         graphics.drawImage( (Image)m_heads.elementAt(m_currentHead), x + GrConstants.Seats.deltaHeadX[m_currentBody], y + GrConstants.Seats.deltaHeadY[m_currentBody], Graphics.VCENTER | Graphics.HCENTER );

         // draw labels
         x += m_dx;
         Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
         graphics.setFont(f);
         if(m_labelHeight == 0)
            m_labelHeight = f.getHeight();

         if(m_switch)
         {
            graphics.setColor(255, 0, 0);
            // Anchor 33 is BOTTOM|HCENTER and 17 is TOP|HCENTER, so "head" ends 2 pixels above the
            // centre line and "body" starts 2 pixels below it.
            graphics.drawString("head", x, y - 2, 33);
            graphics.setColor(100, 100, 100);
            graphics.drawString("body", x, y + 2, 17);
         }
         else
         {
            graphics.setColor(100, 100, 100);
            graphics.drawString("head", x, y - 2, 33);
            graphics.setColor(255, 0, 0);
            graphics.drawString("body", x, y + 2, 17);
         }

         if(m_labelLength == 0)
            m_labelLength = Math.max(f.stringWidth("head"), f.stringWidth("body"));

         // draw side arrows
         drawVArrow(graphics, true, x - m_labelLength/2 - 2, y - m_labelHeight + 2, 2 * m_labelHeight + 4, 5);
         // Each side arrow sits 2 pixels outside the wider label and runs from 4 pixels below the
         // top of "head" to 4 pixels past the bottom of "body".
         drawVArrow(graphics, false, x + m_labelLength/2 + 2, y - m_labelHeight + 2, 2 * m_labelHeight + 4, 5);

      }
   }

   ///////////////////////////////////////////////////////////////////////////

   protected void keyPressed(int keyCode)
   {
      // UP and DOWN step back and forward and stop at the ends, LEFT and RIGHT both toggle the
      // part, and other keys return with no repaint.
      switch (getGameAction(keyCode))
      {
         case Canvas.UP:
         {
            if(m_switch)
            {
               if(m_currentHead > 0)
               {
                  m_currentHead--;
                  repaint(0, 0, m_dx, m_height);
               }
            }
            else
            {
               if(m_currentBody > 0)
               {
                  m_currentBody--;
                  repaint(0, 0, m_dx, m_height);
               }
            }
            repaint();
            break;
         }
         case Canvas.LEFT:
         {
            m_switch = !m_switch;
            // A toggle changes only the label colours and which arrows show. So only the label
            // block and 15-pixel strips at the top and bottom are repainted; those strips hold the
            // arrows drawn at rows 5..10 and height-10..height-5.
            repaint(m_dx + m_dx/2 - m_labelLength/2 - 2, m_height/2 - m_labelHeight - 4, m_labelLength + 4, m_labelHeight*2 + 8);
            repaint(0, 0, m_dx, 15);
            repaint(0, m_height - 15, m_dx, 15);
            break;
         }
         case Canvas.RIGHT:
         {
            m_switch = !m_switch;
            repaint(m_dx + m_dx/2 - m_labelLength/2 - 2, m_height/2 - m_labelHeight - 4, m_labelLength + 4, m_labelHeight*2 + 8);
            repaint(0, 0, m_dx, 15);
            repaint(0, m_height - 15, m_dx, 15);
            break;
         }
         case Canvas.DOWN:
         {
            if(m_switch)
            {
               if(m_currentHead < 5)
               {
                  m_currentHead++;
                  repaint(0, 0, m_dx, m_height);
               }
            }
            else
            {
               if(m_currentBody < 6)
               {
                  m_currentBody++;
                  repaint(0, 0, m_dx, m_height);
               }
            }
            break;
         }
         default: return; // ignore any other buttons
      }
   }

   //////////////////////////////////////////////////////////////////////////

   private void drawHArrow(Graphics g, boolean up, int x, int y, int height, int dx)
   {
      // A red triangle with its base from x to x+dx on row y and its tip height pixels above or
      // below the middle; the caller's colour is restored afterwards.
      int oldColor = g.getColor();
      g.setColor(255, 0, 0);
      g.fillTriangle(x, y, x + dx/2, up ? y - height : y + height, x + dx, y);
      g.setColor(oldColor);
   }
   
   /**
    * Same, but with the base on column x from y to y+height and the tip dx pixels to the side at
    * mid-height.
    */
   private void drawVArrow(Graphics g, boolean left, int x, int y, int height, int dx)
   {
      int oldColor = g.getColor();
      g.setColor(255, 0, 0);
      g.fillTriangle(x, y, left ? x - dx : x + dx, y + height/2, x, y + height);
      g.setColor(oldColor);
   }

///////////////////////////////////////////////////////////////////////////////

   public int getCurrentHead()
   {
      return m_currentHead;
   }
   
   public int getCurrentBody()
   {
      return m_currentBody;
   }

}

//**************************************************************************************//
