/*
 * Loads game tuning values from a text file into static fields of Screen_Main. parseConfig reads
 * the file one character at a time and splits it into lines at CR or '/'. It strips spaces from
 * each line and tracks the current section from bracketed headers such as [Player]. Each Key=Value
 * line goes to setCurTagValue, which routes it by section number to a setter for that section.
 * Each setter matches the key against fixed names and parses the value as a short or byte into
 * Screen_Main fields or into rows of its PLAYER_WEAPON and INTENSE_WEAPON tables. parseBool,
 * parseString and parseArray are standalone helpers that convert a single value string.
 */
package main;

import SyvoNex.tools.IAUtil;

import define.SpriteDefine;

import java.io.IOException;
import java.io.InputStreamReader;


/**
 * Holds no parsed values itself: every recognised setting is written straight into static fields
 * of Screen_Main, so a second parseConfig call overwrites the values from the first for every key
 * it contains.
 */
public final class Config implements SpriteDefine
{

   public boolean isSet = false;

   /**
    * Section headers. The header at index i selects section number i + 1, which must equal the
    * matching TAG_ constant below so that setCurTagValue routes its lines to the right setter.
    * Headers are compared exactly, case included, after every space is removed from the line, so
    * "[ Player ]" also selects section 6.
    */
   private final String[] TAG_NAME =
   {
      "[EnemyH]",
      "[EnemyD]",
      "[EnemyR]",
      "[EnemyT]",
      "[EnemyB]",
      "[Player]",
      "[System]",
      "[EnemyWeapon]",
      "[EnemyMissile]",
      "[PlayerWeapon_B]",
      "[PlayerWeapon_P]",
      "[PlayerWeapon_G]",
      "[PlayerWeapon_C]",
      "[PlayerWeapon_D]",
      "[PlayerWeapon_H]",
      "[Item]",
      "[Trap]",
      "[BossTank]",
      "[BossS]",
      "[Blast]",
      "[BossJ]",
      "[IntenseWeapon_P]",
      "[IntenseWeapon_G]",
      "[IntenseWeapon_C]",
      "[IntenseWeapon_D]",
      "[IntenseWeapon_H]"
   };

   /**
    * Section numbers start at 1 because 0 means no section, and lines read while curTag is 0 are
    * never dispatched. Each value is one more than its header's index in TAG_NAME; for example
    * [System] sits at index 6 and maps to 7.
    */
   private final byte TAG_ENEMY_H = 1;
   private final byte TAG_ENEMY_D = 2;
   private final byte TAG_ENEMY_R = 3;
   private final byte TAG_ENEMY_T = 4;
   private final byte TAG_ENEMY_B = 5;
   private final byte TAG_PLAYER = 6;
   private final byte TAG_SYSTEM = 7;
   private final byte TAG_ENEMY_WEAPON = 8;
   private final byte TAG_ENEMY_MISSILE = 9;
   private final byte TAG_PLAYER_WEAPON_B = 10;
   private final byte TAG_PLAYER_WEAPON_P = 11;
   private final byte TAG_PLAYER_WEAPON_G = 12;
   private final byte TAG_PLAYER_WEAPON_C = 13;
   private final byte TAG_PLAYER_WEAPON_D = 14;
   private final byte TAG_PLAYER_WEAPON_H = 15;
   private final byte TAG_ITEM = 16;
   private final byte TAG_TRAP = 17;
   private final byte TAG_BOSS_TANK = 18;
   private final byte TAG_BOSS_SHENGHUA = 19;
   private final byte TAG_BLAST = 20;
   private final byte TAG_BOSSJ = 21;
   private final byte TAG_INTENSE_WEAPON_P = 22;
   private final byte TAG_INTENSE_WEAPON_G = 23;
   private final byte TAG_INTENSE_WEAPON_C = 24;
   private final byte TAG_INTENSE_WEAPON_D = 25;
   private final byte TAG_INTENSE_WEAPON_H = 26;

   public Config()
   {}

   /**
    * Returns the next character code from the reader, or -1 at end of stream. An IOException is
    * printed and also reported as -1, so the parse loop treats a read failure the same as end of
    * input.
    */
   public final int readDecodingData(InputStreamReader reader)
   {
      int d = -1;

      try
      {
         d = reader.read();
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }

      return d;
   }

   /**
    * Example: the text "[Player]" CR LF "HP = 120" CR LF is read as follows. The first CR ends
    * "[Player]", which matches index 5, so curTag becomes 6, and the LF is skipped. The second CR
    * ends "HP=120" after space removal, which is split at '=' and passed on as setCurTagValue(6,
    * "HP", "120").
    */
   public final void parseConfig(String path)
   {

     // The opened stream is kept in IAUtil's shared static field common_is, replacing whatever
     // that field held. The reader decodes it with the platform default charset.
     IAUtil.common_is = IAUtil.getInputStream(path);

      InputStreamReader reader = null;

      reader = new InputStreamReader(IAUtil.common_is);

      // b holds a character code or -1, buf collects the current line, and curTag stays 0 (no
      // section) until a header line is seen.
      int b = -1;
      StringBuffer buf = new StringBuffer();
      int curTag = 0;

      try
      {
         // A line is processed only when its CR or '/' is read, so characters after the last such
         // terminator are never dispatched. Any exception thrown inside, such as a
         // NumberFormatException from a setter, jumps to the catch below and ends the whole parse.
         for(b = readDecodingData(reader); b != -1; b = readDecodingData(reader))
         {

            // Only CR and '/' end a line here. The LF after a CR is skipped below, and the LF left
            // after a '/' line is dropped by the inner skip loop.
            if(b == 13 || b == 47)
            {

               // Deletes every space, not only leading and trailing ones, so "Max Att = 5" becomes
               // "MaxAtt=5". Walking from the end means a deletion never shifts the indexes still
               // to be visited.
               for(int len = buf.length(); --len >= 0;)
               {
                  if(buf.charAt(len) == 32)
                  {
                     buf.deleteCharAt(len);
                  }
               }

               String text = buf.toString();

               // A "#GAME_CONFIG:" line drops back to no section, so the lines after it are
               // ignored until the next header.
               if(text.equals("#GAME_CONFIG:"))
               {
                  curTag = 0;
               }

               // For a given curTag only iteration curTag - 1 can dispatch, so each line reaches a
               // setter at most once. Header lines start with '[' and are excluded from dispatch
               // by the check below.
               for(int i = 0; i < TAG_NAME.length; i++)
               {
                  // Trimming here removes whitespace other than spaces, such as tabs, before both
                  // the Key=Value dispatch and the header compare.
                  text = text.trim();

                  // The empty-text test comes first so that charAt(0) is never called on an empty
                  // line. Lines starting with '[' are headers, not settings.
                  if(curTag == i + 1 && (!text.equals("")) && text.charAt(0) != '[')
                  {
                     String key = null;
                     String value = null;
                     // Scanning backwards and overwriting at each '=' leaves the split at the
                     // first '=': "a=b=c" gives key "a" and value "b=c". A line with no '=' leaves
                     // key null and is ignored.
                     for(int len = text.length(); --len >= 0;)
                     {
                        if(text.charAt(len) == '=')
                        {
                           key = text.substring(0, len);
                           value = text.substring(len + 1, text.length());
                        }
                     }

                     if(key != null)
                     {
                        setCurTagValue(curTag, key, value);
                     }
                  }

                  // The header test runs after dispatch, so a newly selected section applies only
                  // from the next line on.
                  if(text.equals(TAG_NAME[i]))
                  {
                     curTag = (i + 1);
                  }
               }

               // Clears the line buffer so the next line starts empty.
               buf.delete(0, buf.length());

               if(b == 13)
               {
                  // Exactly one character after the CR is discarded, on the expectation that it is
                  // the LF of a CRLF pair.
                  reader.skip(1);
               }

               // The text before the '/' has already been processed above. So "HP=100 / note"
               // still sets HP to 100, and only the rest up to the LF is discarded; a '/' inside a
               // value cuts the value there.
               if(b == 47)
               {
                 // skip the rest of a comment line
                 for(b = readDecodingData(reader); b != 10 && b != -1; b = readDecodingData(reader))
                 {}
               }
            }
            else
            {
               // Tabs and any other characters except CR and '/' accumulate as they are. Spaces
               // are removed only when the line ends.
               buf.append((char)b);

               // Matches only when "#END" is everything read since the last line end; parsing then
               // stops and the rest of the file is not read.
               if(buf.toString().equals("#END"))
               {
                  return;
               }
            }
         }
      }
      catch(Exception e)
      {
         // Reached by an IOException from skip or a parse failure in a setter. The trace is
         // printed and parsing stops, while values already assigned stay in place.
         e.printStackTrace();
      }
   }

   /**
    * Routes by section number. The case order differs from the numbering, but each label names its
    * constant, so only the TAG_ values and the TAG_NAME order have to agree. Section 0 or an
    * unknown number falls to default and is ignored. Being public, it can also apply a single
    * setting without reading a file.
    */
   public final void setCurTagValue(int curTag, String key, String value)
   {
      switch(curTag)
      {
         case TAG_SYSTEM:
            setSystem(key, value);
            break;
         case TAG_PLAYER:
            setPlayer(key, value);
            break;
         case TAG_ENEMY_H:
            setEnemyH(key, value);
            break;
         case TAG_ENEMY_D:
            setEnemyD(key, value);
            break;
         case TAG_ENEMY_R:
            setEnemyR(key, value);
            break;
         case TAG_ENEMY_B:
            setEnemyB(key, value);
            break;
         case TAG_ENEMY_T:
            setEnemyT(key, value);
            break;
         case TAG_ENEMY_WEAPON:
            setEnemyWeapon(key, value);
            break;
         case TAG_ENEMY_MISSILE:
            setEnemyMissile(key, value);
            break;
         case TAG_PLAYER_WEAPON_B:
            setPlayerWeaponB(key,value);
            break;
         case TAG_PLAYER_WEAPON_C:
            setPlayerWeaponC(key,value);
            break;
         case TAG_PLAYER_WEAPON_D:
            setPlayerWeaponD(key,value);
            break;
         case TAG_PLAYER_WEAPON_G:
            setPlayerWeaponG(key,value);
            break;
         case TAG_PLAYER_WEAPON_H:
            setPlayerWeaponH(key,value);
            break;
         case TAG_BOSS_TANK:
            setBoss(key,value);
            break;
         case TAG_BOSS_SHENGHUA:
            setBossS(key,value);
            break;
         case TAG_BLAST:
            setBlast(key,value);
            break;
         case TAG_BOSSJ:
            setBossJ(key,value);
            break;
         case TAG_PLAYER_WEAPON_P:
          	setPlayerWeaponP(key,value);
		      break;

         case TAG_INTENSE_WEAPON_P:
          	setIntenseWeaponP(key,value);
		      break;
         case TAG_INTENSE_WEAPON_G:
          	setIntenseWeaponG(key,value);
		      break;
         case TAG_INTENSE_WEAPON_C:
          	setIntenseWeaponC(key,value);
		      break;
         case TAG_INTENSE_WEAPON_D:
          	setIntenseWeaponD(key,value);
		      break;
         case TAG_INTENSE_WEAPON_H:
          	setIntenseWeaponH(key,value);
		      break;


         default:
            break;
      }
   }

   private final void setSystem(String key, String value)
   {}

   /**
    * Keys are matched case-sensitively and unknown keys are ignored. Each value goes through
    * Short.parseShort, so it must be a plain integer in -32768..32767, or the
    * NumberFormatException ends parseConfig.
    */
   private final void setPlayer(String key, String value)
   {
      if(key.equals("Mass"))
      {
         Screen_Main.PLAYER_MASS = Short.parseShort(value);
      }
      else if(key.equals("HP"))
      {
         // HP writes both the current and the total value, so the current value starts equal to
         // the total.
         Screen_Main.player_blood = Short.parseShort(value);
         Screen_Main.player_total_blood = Short.parseShort(value);
      }
      else if(key.equals("SwordRad"))
      {
         Screen_Main.PLAYER_SWORD_RAD = Short.parseShort(value);
      }
      else if(key.equals("SwordDamage"))
      {
         Screen_Main.PLAYER_SWORD_DAM = Short.parseShort(value);
      }
      else if(key.equals("BackForce"))
      {
         Screen_Main.PLAYER_BACK_FORCE = Short.parseShort(value);
      }
      else if(key.equals("PassDelay"))
      {
         Screen_Main.PLAYER_PASS_DELAY = Short.parseShort(value);
      }
      else if(key.equals("InvinTime"))
      {
         Screen_Main.PLAYER_INVINCIBLE_TIME = Short.parseShort(value);
      }
   }

   /**
    * Uses the same keys as the other enemy sections, except that the last key here is AttCount
    * rather than Damage.
    */
   private final void setEnemyH(String key, String value)
   {
      if(key.equals("Mass"))
      {
         Screen_Main.ENEMY_H_MASS = Short.parseShort(value);
      }
      else if(key.equals("HP"))
      {
         Screen_Main.ENEMY_H_HP =  Short.parseShort(value);
      }
      else if(key.equals("VanishTime"))
      {
         Screen_Main.ENEMY_H_VANISH_TIME  = Short.parseShort(value);
      }
      else if(key.equals("FindRad"))
      {
         Screen_Main.ENEMY_H_FIND_RAD = Short.parseShort(value);
      }
      else if(key.equals("MinAtt"))
      {
         Screen_Main.ENEMY_H_MIN_ATT  = Short.parseShort(value);
      }
      else if(key.equals("MaxAtt"))
      {
         Screen_Main.ENEMY_H_MAX_ATT  = Short.parseShort(value);
      }
      else if(key.equals("AttDelay"))
      {
         Screen_Main.ENEMY_H_DELAY  = Short.parseShort(value);
      }
      else if(key.equals("AttCount"))
      {
         Screen_Main.ENEMY_H_ATT_COUNT  = Short.parseShort(value);
      }
   }

   /**
    * Writes the ENEMY_D_ fields. It differs from setEnemyH only in taking Damage where setEnemyH
    * takes AttCount.
    */
   private final void setEnemyD(String key, String value)
   {
      if(key.equals("Mass"))
      {
         Screen_Main.ENEMY_D_MASS = Short.parseShort(value);
      }
      else if(key.equals("HP"))
      {
         Screen_Main.ENEMY_D_HP  = Short.parseShort(value);
      }
      else if(key.equals("VanishTime"))
      {
         Screen_Main.ENEMY_D_VANISH_TIME  = Short.parseShort(value);
      }
      else if(key.equals("FindRad"))
      {
         Screen_Main.ENEMY_D_FIND_RAD  = Short.parseShort(value);
      }
      else if(key.equals("MinAtt"))
      {
         Screen_Main.ENEMY_D_MIN_ATT  = Short.parseShort(value);
      }
      else if(key.equals("MaxAtt"))
      {
         Screen_Main.ENEMY_D_MAX_ATT   = Short.parseShort(value);
      }
      else if(key.equals("AttDelay"))
      {
         Screen_Main.ENEMY_D_DELAY   = Short.parseShort(value);
      }
      else if(key.equals("Damage"))
      {
         Screen_Main.ENEMY_D_DAMAGE   = Short.parseShort(value);
      }
   }

   /**
    * setEnemyR, setEnemyB and setEnemyT follow the same eight-key layout as setEnemyD, each
    * writing its own ENEMY_ fields.
    */
   private final void setEnemyR(String key, String value)
   {
      if(key.equals("Mass"))
      {
         Screen_Main.ENEMY_R_MASS = Short.parseShort(value);
      }
      else if(key.equals("HP"))
      {
         Screen_Main.ENEMY_R_HP   = Short.parseShort(value);
      }
      else if(key.equals("VanishTime"))
      {
         Screen_Main.ENEMY_R_VANISH_TIME   = Short.parseShort(value);
      }
      else if(key.equals("FindRad"))
      {
         Screen_Main.ENEMY_R_FIND_RAD   = Short.parseShort(value);
      }
      else if(key.equals("MinAtt"))
      {
         Screen_Main.ENEMY_R_MIN_ATT   = Short.parseShort(value);
      }
      else if(key.equals("MaxAtt"))
      {
         Screen_Main.ENEMY_R_MAX_ATT    = Short.parseShort(value);
      }
      else if(key.equals("AttDelay"))
      {
         Screen_Main.ENEMY_R_DELAY    = Short.parseShort(value);
      }
      else if(key.equals("Damage"))
      {
         Screen_Main.ENEMY_R_DAMAGE    = Short.parseShort(value);
      }
   }

   private final void setEnemyB(String key, String value)
   {
      if(key.equals("Mass"))
      {
         Screen_Main.ENEMY_B_MASS = Short.parseShort(value);
      }
      else if(key.equals("HP"))
      {
         Screen_Main.ENEMY_B_HP    = Short.parseShort(value);
      }
      else if(key.equals("VanishTime"))
      {
         Screen_Main.ENEMY_B_VANISH_TIME  = Short.parseShort(value);
      }
      else if(key.equals("FindRad"))
      {
         Screen_Main.ENEMY_B_FIND_RAD   = Short.parseShort(value);
      }
      else if(key.equals("MinAtt"))
      {
         Screen_Main.ENEMY_B_MIN_ATT = Short.parseShort(value);
      }
      else if(key.equals("MaxAtt"))
      {
         Screen_Main.ENEMY_B_MAX_ATT = Short.parseShort(value);
      }
      else if(key.equals("AttDelay"))
      {
         Screen_Main.ENEMY_B_DELAY = Short.parseShort(value);
      }
      else if(key.equals("Damage"))
      {
         Screen_Main.ENEMY_B_DAMAGE = Short.parseShort(value);
      }
   }

   private final void setEnemyT(String key, String value)
   {
      if(key.equals("Mass"))
      {
         Screen_Main.ENEMY_T_MASS = Short.parseShort(value);
      }
      else if(key.equals("HP"))
      {
         Screen_Main.ENEMY_T_HP    = Short.parseShort(value);
      }
      else if(key.equals("VanishTime"))
      {
         Screen_Main.ENEMY_T_VANISH_TIME    = Short.parseShort(value);
      }
      else if(key.equals("FindRad"))
      {
         Screen_Main.ENEMY_T_FIND_RAD   = Short.parseShort(value);
      }
      else if(key.equals("MinAtt"))
      {
         Screen_Main.ENEMY_T_MIN_ATT   = Short.parseShort(value);
      }
      else if(key.equals("MaxAtt"))
      {
         Screen_Main.ENEMY_T_MAX_ATT    = Short.parseShort(value);
      }
      else if(key.equals("AttDelay"))
      {
         Screen_Main.ENEMY_T_DELAY   = Short.parseShort(value);
      }
      else if(key.equals("Damage"))
      {
         Screen_Main.ENEMY_T_DAMAGE   = Short.parseShort(value);
      }
   }

	/**
	 * Values go through Byte.parseByte and so must fit -128..127; for example "Speed=200" throws
	 * and ends parseConfig.
	 */
	public final void setEnemyWeapon(String key,String value)
	{
		if(key.equals("Damage"))
		{
			Screen_Main.ENEMY_BULLET_DAMAGE = Byte.parseByte(value);
		}
		else if(key.equals("Delay"))
		{
			Screen_Main.ENEMY_BULLET_DELAY = Byte.parseByte(value);
		}
		else if(key.equals("Speed"))
		{
			Screen_Main.ENEMY_BULLET_SPEED = Byte.parseByte(value);
		}
	}

	/**
	 * Recognises only the key Missile_speed, a byte value.
	 */
	public final void setEnemyMissile(String key,String value)
	{
		if(key.equals("Missile_speed"))
		{
			Screen_Main.ENEMY_MISSILE_SPEED= Byte.parseByte(value);
		}
	}

	/**
	 * Fills row 0 of PLAYER_WEAPON. All player weapon setters use this column layout: 0 Speed, 1
	 * Damage, 2 Range, 3 Arccurate, 4 Fall, 5 Amount, 6 CD, 8 and 9 CurAmount, 10 Stop; column 7
	 * is not set from the config. Keys parsed with Byte.parseByte accept only -128..127, the
	 * others -32768..32767.
	 */
	public final void setPlayerWeaponB(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.PLAYER_WEAPON[0][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.PLAYER_WEAPON[0][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.PLAYER_WEAPON[0][2] = Short.parseShort(value);
		}
		else if(key.equals("Arccurate"))
		{
			Screen_Main.PLAYER_WEAPON[0][3] = Byte.parseByte(value);
		}
		else if(key.equals("Fall"))
		{
			Screen_Main.PLAYER_WEAPON[0][4] = Byte.parseByte(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.PLAYER_WEAPON[0][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.PLAYER_WEAPON[0][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
           // The same value goes into both columns 8 and 9, so the two start out equal.
           Screen_Main.PLAYER_WEAPON[0][8] = Short.parseShort(value);
           Screen_Main.PLAYER_WEAPON[0][9] = Short.parseShort(value);
      }
      else if(key.equals("Stop"))
      {
           Screen_Main.PLAYER_WEAPON[0][10] = Byte.parseByte(value);
      }
	}

	/**
	 * Row 4. The rows do not follow the section order: B is 0, G is 1, D is 2, H is 3, C is 4 and
	 * P is 5.
	 */
	public final void setPlayerWeaponC(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.PLAYER_WEAPON[4][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.PLAYER_WEAPON[4][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.PLAYER_WEAPON[4][2] = Short.parseShort(value);
		}
		else if(key.equals("Arccurate"))
		{
			Screen_Main.PLAYER_WEAPON[4][3] = Byte.parseByte(value);
		}
		else if(key.equals("Fall"))
		{
			Screen_Main.PLAYER_WEAPON[4][4] = Byte.parseByte(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.PLAYER_WEAPON[4][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.PLAYER_WEAPON[4][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
           Screen_Main.PLAYER_WEAPON[4][8] = Short.parseShort(value);
           Screen_Main.PLAYER_WEAPON[4][9] = Short.parseShort(value);
      }
      else if(key.equals("Stop"))
      {
           Screen_Main.PLAYER_WEAPON[4][10] = Byte.parseByte(value);
      }
	}
	/**
	 * Row 2 of PLAYER_WEAPON, with the column layout of setPlayerWeaponB.
	 */
	public final void setPlayerWeaponD(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.PLAYER_WEAPON[2][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.PLAYER_WEAPON[2][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.PLAYER_WEAPON[2][2] = Short.parseShort(value);
		}
		else if(key.equals("Arccurate"))
		{
			Screen_Main.PLAYER_WEAPON[2][3] = Byte.parseByte(value);
		}
		else if(key.equals("Fall"))
		{
			Screen_Main.PLAYER_WEAPON[2][4] = Byte.parseByte(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.PLAYER_WEAPON[2][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.PLAYER_WEAPON[2][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
           Screen_Main.PLAYER_WEAPON[2][8] = Short.parseShort(value);
           Screen_Main.PLAYER_WEAPON[2][9] = Short.parseShort(value);
      }
      else if(key.equals("Stop"))
      {
           Screen_Main.PLAYER_WEAPON[2][10] = Byte.parseByte(value);
      }
	}

	/**
	 * Row 1 of PLAYER_WEAPON, with the column layout of setPlayerWeaponB.
	 */
	public final void setPlayerWeaponG(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.PLAYER_WEAPON[1][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.PLAYER_WEAPON[1][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.PLAYER_WEAPON[1][2] = Short.parseShort(value);
		}
		else if(key.equals("Arccurate"))
		{
			Screen_Main.PLAYER_WEAPON[1][3] = Byte.parseByte(value);
		}
		else if(key.equals("Fall"))
		{
			Screen_Main.PLAYER_WEAPON[1][4] = Byte.parseByte(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.PLAYER_WEAPON[1][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.PLAYER_WEAPON[1][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
           Screen_Main.PLAYER_WEAPON[1][8] = Short.parseShort(value);
           Screen_Main.PLAYER_WEAPON[1][9] = Short.parseShort(value);
      }
      else if(key.equals("Stop"))
      {
           Screen_Main.PLAYER_WEAPON[1][10] = Byte.parseByte(value);
      }
	}

	/**
	 * Row 3 of PLAYER_WEAPON, with the column layout of setPlayerWeaponB.
	 */
	public final void setPlayerWeaponH(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.PLAYER_WEAPON[3][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.PLAYER_WEAPON[3][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.PLAYER_WEAPON[3][2] = Short.parseShort(value);
		}
		else if(key.equals("Arccurate"))
		{
			Screen_Main.PLAYER_WEAPON[3][3] = Byte.parseByte(value);
		}
		else if(key.equals("Fall"))
		{
			Screen_Main.PLAYER_WEAPON[3][4] = Byte.parseByte(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.PLAYER_WEAPON[3][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.PLAYER_WEAPON[3][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
           Screen_Main.PLAYER_WEAPON[3][8] = Short.parseShort(value);
           Screen_Main.PLAYER_WEAPON[3][9] = Short.parseShort(value);
      }
      else if(key.equals("Stop"))
      {
           Screen_Main.PLAYER_WEAPON[3][10] = Byte.parseByte(value);
      }
	}

	/**
	 * Row 5 of PLAYER_WEAPON, with the column layout of setPlayerWeaponB.
	 */
	public final void setPlayerWeaponP(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.PLAYER_WEAPON[5][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.PLAYER_WEAPON[5][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.PLAYER_WEAPON[5][2] = Short.parseShort(value);
		}
		else if(key.equals("Arccurate"))
		{
			Screen_Main.PLAYER_WEAPON[5][3] = Byte.parseByte(value);
		}
		else if(key.equals("Fall"))
		{
			Screen_Main.PLAYER_WEAPON[5][4] = Byte.parseByte(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.PLAYER_WEAPON[5][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.PLAYER_WEAPON[5][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
           Screen_Main.PLAYER_WEAPON[5][8] = Short.parseShort(value);
          Screen_Main.PLAYER_WEAPON[5][9] = Short.parseShort(value);
      }
      else if(key.equals("Stop"))
      {
           Screen_Main.PLAYER_WEAPON[5][10] = Byte.parseByte(value);
      }
	}

	/**
	 * Fills row 5 of INTENSE_WEAPON, using the same row and column layout as PLAYER_WEAPON but
	 * only six keys. Arccurate, Fall and Stop are not read for intense weapons, so columns 3, 4
	 * and 10 are never written here.
	 */
	public final void setIntenseWeaponP(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.INTENSE_WEAPON[5][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.INTENSE_WEAPON[5][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.INTENSE_WEAPON[5][2] = Short.parseShort(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.INTENSE_WEAPON[5][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.INTENSE_WEAPON[5][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
          // CurAmount fills both columns 8 and 9 with one value, as for the player weapons.
          Screen_Main.INTENSE_WEAPON[5][8] = Short.parseShort(value);
          Screen_Main.INTENSE_WEAPON[5][9] = Short.parseShort(value);
      }
	}

	/**
	 * Row 1 of INTENSE_WEAPON, with the six keys of setIntenseWeaponP.
	 */
	public final void setIntenseWeaponG(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.INTENSE_WEAPON[1][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.INTENSE_WEAPON[1][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.INTENSE_WEAPON[1][2] = Short.parseShort(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.INTENSE_WEAPON[1][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.INTENSE_WEAPON[1][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
          Screen_Main.INTENSE_WEAPON[1][8] = Short.parseShort(value);
          Screen_Main.INTENSE_WEAPON[1][9] = Short.parseShort(value);
      }
	}

	/**
	 * Row 4 of INTENSE_WEAPON, with the six keys of setIntenseWeaponP.
	 */
	public final void setIntenseWeaponC(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.INTENSE_WEAPON[4][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.INTENSE_WEAPON[4][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.INTENSE_WEAPON[4][2] = Short.parseShort(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.INTENSE_WEAPON[4][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.INTENSE_WEAPON[4][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
          Screen_Main.INTENSE_WEAPON[4][8] = Short.parseShort(value);
          Screen_Main.INTENSE_WEAPON[4][9] = Short.parseShort(value);
      }
	}


	/**
	 * Row 2 of INTENSE_WEAPON, with the six keys of setIntenseWeaponP.
	 */
	public final void setIntenseWeaponD(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.INTENSE_WEAPON[2][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.INTENSE_WEAPON[2][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.INTENSE_WEAPON[2][2] = Short.parseShort(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.INTENSE_WEAPON[2][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.INTENSE_WEAPON[2][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
          Screen_Main.INTENSE_WEAPON[2][8] = Short.parseShort(value);
          Screen_Main.INTENSE_WEAPON[2][9] = Short.parseShort(value);
      }
	}

	/**
	 * Row 3 of INTENSE_WEAPON, with the six keys of setIntenseWeaponP.
	 */
	public final void setIntenseWeaponH(String key,String value)
	{
		if(key.equals("Speed"))
		{
			Screen_Main.INTENSE_WEAPON[3][0] = Byte.parseByte(value);
      }
		else if(key.equals("Damage"))
		{
			Screen_Main.INTENSE_WEAPON[3][1] = Short.parseShort(value);
		}
		else if(key.equals("Range"))
		{
			Screen_Main.INTENSE_WEAPON[3][2] = Short.parseShort(value);
		}
		else if(key.equals("Amount"))
		{
			Screen_Main.INTENSE_WEAPON[3][5] = Short.parseShort(value);
		}
		else if(key.equals("CD"))
		{
			Screen_Main.INTENSE_WEAPON[3][6] = Byte.parseByte(value);
		}
      else if(key.equals("CurAmount"))
      {
          Screen_Main.INTENSE_WEAPON[3][8] = Short.parseShort(value);
          Screen_Main.INTENSE_WEAPON[3][9] = Short.parseShort(value);
      }
	}

	/**
	 * Keys carry a one-letter prefix, P, D, L or J, each with a Damage and a Range key; only L
	 * also has a Delay key. All values are shorts.
	 */
	public final void setBlast(String key,String value)
	{
		if(key.equals("P_Damage"))
		{
			Screen_Main.PENQIANG_DAMAGE = Short.parseShort(value);
      }
		else if(key.equals("P_Range"))
		{
			Screen_Main.PENQIANG_RANGE = Short.parseShort(value);
      }
		else if(key.equals("D_Damage"))
		{
			Screen_Main.DAODAN_DAMAGE = Short.parseShort(value);
      }
		else if(key.equals("D_Range"))
		{
			Screen_Main.DAODAN_RANGE  = Short.parseShort(value);
      }
		else if(key.equals("L_Damage"))
		{
			Screen_Main.LANDMINE_DAMAGE = Short.parseShort(value);
      }
		else if(key.equals("L_Range"))
		{
			Screen_Main.LANDMINE_RANGE  = Short.parseShort(value);
      }
		else if(key.equals("L_Delay"))
		{
			Screen_Main.LANDMINE_DELAY  = Short.parseShort(value);
      }
		else if(key.equals("J_Damage"))
		{
			Screen_Main.JERRICAN_DAMAGE = Short.parseShort(value);
      }
		else if(key.equals("J_Range"))
		{
			Screen_Main.JERRICAN_RANGE  = Short.parseShort(value);
      }
	}

	/**
	 * Handles the [BossTank] section. Its keys mix case and underscores ("Pao_HP", "Walk_speed")
	 * and must match exactly, or the line is silently ignored.
	 */
	public final void setBoss(String key,String value)
	{
		if(key.equals("Pao_HP"))
		{
			Screen_Main.ENEMY_BOSS_TANK_PAO_HP = Short.parseShort(value);
      }
		else if(key.equals("Qiang_HP"))
		{
			Screen_Main.ENEMY_BOSS_TANK_QIANG_HP= Short.parseShort(value);
      }
		else if(key.equals("Daodan_HP"))
		{
			Screen_Main.ENEMY_BOSS_TANK_DAODAN_HP = Short.parseShort(value);
      }
		else if(key.equals("Walk_speed"))
		{
			Screen_Main.ENEMY_BOSS_WALK_SPEED  = Short.parseShort(value);
      }
		else if(key.equals("Vanish_time"))
		{
			Screen_Main.ENEMY_BOSS_VANISH_TIME  = Short.parseShort(value);
      }
		else if(key.equals("Daodan_damage"))
		{
			Screen_Main.BOSS_DAODAN_DAMAGE = Short.parseShort(value);
      }
		else if(key.equals("Daodan_range"))
		{
			Screen_Main.BOSS_DAODAN_RANGE  = Short.parseShort(value);
      }
		else if(key.equals("Att_cd"))
		{
			Screen_Main.ENEMY_BOSS_CD  = Short.parseShort(value);
      }
		else if(key.equals("Find_rad"))
		{
			Screen_Main.ENEMY_BOSS_FIND_RAD  = Short.parseShort(value);
      }
		else if(key.equals("Crash_speed"))
		{
			Screen_Main.ENEMY_BOSS_CRASH_SPEED  = Short.parseShort(value);
      }
		else if(key.equals("Ray_damage"))
		{
			Screen_Main.ENEMY_BOSS_RAY_DAMAGE  = Short.parseShort(value);
      }
	}

	/**
	 * Handles the [BossS] section with five short-valued keys. HP and CD here share names with
	 * keys in other sections but write only the ENEMY_BOSS_SHENGHUA_ fields.
	 */
	public final void setBossS(String key,String value)
	{
		if(key.equals("HP"))
		{
			Screen_Main.ENEMY_BOSS_SHENGHUA_HP = Short.parseShort(value);
      }
		else if(key.equals("CD"))
		{
			Screen_Main.ENEMY_BOSS_SHENGHUA_CD = Short.parseShort(value);
      }
		else if(key.equals("MissilePow"))
		{
			Screen_Main.ENEMY_BOSS_SHENGHUA_MISSILE_POW = Short.parseShort(value);
      }
		else if(key.equals("PhPow"))
		{
			Screen_Main.ENEMY_BOSS_SHENGHUA_PH_POW = Short.parseShort(value);
      }
		else if(key.equals("HitPow"))
		{
			Screen_Main.ENEMY_BOSS_SHENGHUA_HIT_POW = Short.parseShort(value);
      }
	}

	/**
	 * Same five-key shape as setBossS, but the fourth and fifth keys are GPow and KnifePow,
	 * writing the ENEMY_BOSS_JIAOGUAN_ fields.
	 */
	public final void setBossJ(String key,String value)
	{
		if(key.equals("HP"))
		{
			Screen_Main.ENEMY_BOSS_JIAOGUAN_HP = Short.parseShort(value);
      }
		else if(key.equals("CD"))
		{
			Screen_Main.ENEMY_BOSS_JIAOGUAN_CD = Short.parseShort(value);
      }
		else if(key.equals("MissilePow"))
		{
			Screen_Main.ENEMY_BOSS_JIAOGUAN_MISSILE_POW = Short.parseShort(value);
      }
		else if(key.equals("GPow"))
		{
			Screen_Main.ENEMY_BOSS_JIAOGUAN_G_POW = Short.parseShort(value);
      }
		else if(key.equals("KnifePow"))
		{
			Screen_Main.ENEMY_BOSS_JIAOGUAN_KNIFE_POW = Short.parseShort(value);
      }
	}
   /**
    * Only the exact lowercase "true" yields true; "TRUE", "1" or any other text gives false. A
    * null argument throws NullPointerException from equals.
    */
   public final boolean parseBool(String bool)
   {
      if(bool.equals("true"))
      {
         return true;
      }
      else if(bool.equals("false"))
      {
         return false;
      }
      else
      {
         return false;
      }
   }

  /**
   * Returns the text between the first pair of double quotes: for the input name="abc" it returns
   * abc. It returns null when no closing quote follows the opening one.
   */
  public final String parseString(String string)
  {
    String result = null;

    int len = string.length();
    StringBuffer buf = new StringBuffer();
    boolean start = false;

    for(int i = 0; i < len; i++)
    {
      char c = string.charAt(i);

      if((c == '\"') && (!start))
      {
        start = true;
        // Steps past the opening quote so that it is not taken as the closing one. If the quote is
        // the final character, this charAt throws StringIndexOutOfBoundsException.
        i++;
        c = string.charAt(i);
      }

      if(start)
      {
        // An empty pair "" reaches this test straight away and returns an empty string.
        if(c == '\"')
        {
          result = buf.toString();
          break;
        }
        else
        {
          buf.append(c);
        }
      }
    }

    return result;
  }

   /**
    * Splits a braced, comma-separated list. For "{1,2,3}" (len 7) i runs 1..5: the commas at 2 and
    * 4 store "1" and "2", and i == 5 == len - 2 stores "3". Elements are not trimmed, so "{1, 2}"
    * gives "1" and " 2".
    */
   public final String[] parseArray(String array)
   {
      String[] result = null;

      int len = array.length();

      // An empty string throws StringIndexOutOfBoundsException here before the brace check. Input
      // without a leading '{' and a trailing '}' throws IllegalArgumentException.
      if(array.charAt(0) == '{' && array.charAt(len - 1) == '}')
      {
         // Starts with one slot. For "{}" the loop never runs, so the result is a one-element
         // array holding null.
         result = new String[1];
         int index = 0;
         StringBuffer buf = new StringBuffer();

         for(int i = 1; i < len - 1; i++)
         {
            char c = array.charAt(i);

            if(c != ',')
            {
               buf.append(c);
            }

            // Stores on a comma and once more at the last character inside the braces. For "{1,}"
            // both conditions hold at i = 2, so "1" is stored only once and the result is ["1"].
            if(c == ',' || i == len - 2)
            {
               // The array grows by one slot whenever it is full, copying the existing elements
               // each time.
               if(index == result.length)
               {
                  String[] temp = new String[index + 1];
                  System.arraycopy(result, 0, temp, 0, result.length);
                  result = temp;
               }
               result[index] = buf.toString();
               index++;
               buf.delete(0, buf.length());
            }

         }
      }
      else
      {
         throw new IllegalArgumentException("parseArray(String array)");
      }

      return result;
   }
}
