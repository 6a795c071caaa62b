#!/usr/bin/env python3
"""Writes the game's data files (packs, placeholder PNGs, maps, sprites, scripts, missions,
config) into 002_main/src/main/resources.  Run from anywhere:  python3 002_main/tools/gen_data.py

Formats are the ones the readers in 002_main/src/main/java expect (all big-endian):
  .pak      short n; n x (int len, len bytes)   -- entry = PNG or raw bytes (SyvoNex.tools.IAUtil)
  map .bin  IAMap.createMapData      sprite .bin  IASprite.initAnimData
  chapterN  IAScript.loadSpriteData  missionN     IAMission.CreateMission
  listN     IAManager.readContent    sentence     Screen_Main.initDialog
Images are blank placeholders (one flat colour) of the sizes the code draws.
"""
import os, struct, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources')


def png(w, h, rgb=(96, 96, 96), cell=None):
    """Flat RGB PNG; with cell=(size, colours) each size x size cell takes colours[index]."""
    rows = b''
    for y in range(h):
        row = bytearray(b'\0')
        for x in range(w):
            c = rgb if cell is None else cell[1][((y // cell[0]) * (w // cell[0]) + x // cell[0]) % len(cell[1])]
            row += bytes(c)
        rows += bytes(row)

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def pak(entries):
    return struct.pack('>h', len(entries)) + b''.join(struct.pack('>i', len(e)) + e for e in entries)


def utf(s):
    b = s.encode('utf-8')  # DataInput.readUTF: plain UTF-8 is fine for text without NUL
    return struct.pack('>H', len(b)) + b


def write(name, data):
    with open(os.path.join(OUT, name), 'wb') as f:
        f.write(data)


def imgs(*sizes, rgb=(96, 96, 96)):
    return [png(w, h, rgb) for w, h in sizes]


# Where one image is drawn over another to show a state, each gets its own flat colour
YES, NO, BUTTON, SELECTED, LABEL = (60, 150, 60), (170, 60, 60), (50, 60, 110), (220, 140, 40), (210, 210, 210)

# ---------------------------------------------------------------- menu set
# music: one byte that is not 'R'/'M'/'#' -> "tone" type, which the host can't play: silent.
write('music.pak', pak([b'\0'] * 7))
# logo 0 title, 1 frame, 2 yes, 3 no, 4 sound, 5-7 rolls, 8 finger, 9 company, 10 cp, 11 china, 12 game
write('logo.pak', pak(imgs((160, 60), (200, 80)) + [png(40, 20, YES), png(40, 20, NO)]
                     + imgs((120, 30), (60, 60), (60, 60), (60, 60), (60, 60), (60, 60), (60, 60), (60, 60), (60, 60))))
write('loading.pak', pak(imgs(*[(180, 100)] * 7)))       # one per tipStr entry
write('lala.pak', pak(imgs((48, 144))))                  # three 48x48 frames stacked
write('cover.pak', pak([png(240, 320), png(120, 20, LABEL), png(200, 60, BUTTON)]))   # background, any key, title
write('menu.pak', pak([png(240, 320), png(120, 20, BUTTON), png(120, 20, SELECTED),
                       png(80, 112, LABEL)]))                                       # label strip: 7 rows of 16
write('exit.pak', pak(imgs((240, 320), (160, 40), (200, 100))))
write('sound.png', png(60, 16))
write('shock.png', png(60, 16))

# ---------------------------------------------------------------- stage 0 set
write('perface.pak', pak(imgs((34, 20), *[(240, 100)] * 7)))   # strip + 7 intro pictures
write('dead.pak', pak([png(240, 200), png(40, 20, YES), png(40, 20, NO)]))
UI = {0: (90, 20), 1: (16, 10), 2: (240, 20), 5: (70, 10), 6: (24, 96), 7: (24, 96), 10: (60, 40),
      11: (48, 126), 12: (70, 10), 17: (48, 84), 24: (16, 304), 26: (114, 19), 27: (32, 32)}
UI_ART = {10: png(60, 40, cell=(20, [SELECTED] * 3 + [BUTTON] * 3)),   # in-game menu: chosen row over normal
          17: png(48, 84, LABEL)}
write('ui.pak', pak([UI_ART.get(i) or png(*UI.get(i, (24, 16))) for i in range(28)]))
write('maplet.pak', pak(imgs(*[(4, 4)] * 10, (12, 12))))
TILES = [(40, 110, 40), (90, 90, 90), (120, 80, 40), (60, 60, 140)]   # 0 floor, 1 wall, 2 low obstacle, 3 town floor
for crop in ('Crop_0', 'Crop_2'):                      # the town's and stages 0-1's
    write(crop + '.pak', pak([png(64, 48, cell=(16, TILES))]))

# ------------------------------------------------ sprites: one module, one frame, many animations
BIG = ('player_tank', 'player_jiqiren', 'Enemy_Robots', 'Enemy_tank', 'Boss_')


def sprite_kind(name):
    if name.startswith(('PlayerBullet', 'Player_jiqiren_bullet', 'Enemy_bullet', 'Boss_tank_bullet')):
        return 4, 4, 40, 4, (-2, -2, 2, 2), (-2, -2, 2, 2)
    if name.startswith('Effect_'):
        return 16, 16, 40, 10, (-8, -8, 8, 8), (-8, -8, 8, 8)
    if name.startswith(BIG):
        return 32, 40, 152, 4, (-16, -36, 16, 4), (-30, -40, 30, 10)
    if name.startswith(('player', 'Enemy_', 'Npc_')):   # action box: the fire code's muzzle at its (x1, y1), x1 != 0
        return 16, 32, 152, 4, (-8, -28, 8, 4), (-1, -12, 1, -10)   # on the centre line at body height
    return 32, 32, 40, 4, (-16, -28, 16, 4), (-16, -28, 16, 4)       # obstacles, traps, items, ...


def sprite(name):
    w, h, anims, frames, body, act = sprite_kind(name)
    d = struct.pack('>h4h', 1, 0, 0, w, h)                          # module 0 = whole sheet
    d += struct.pack('>hb4h', 1, 1, 0, 0, -(w // 2), -(h - body[3]))  # frame 0: one slice
    d += struct.pack('>8b', *body, *act)
    d += struct.pack('>h', anims) + (struct.pack('>b', frames) + struct.pack('>ii', 0, 1) * frames) * anims
    write(name + '.bin', d)
    write(name + '.pak', pak([png(w, h, (200, 60, 60) if name.startswith(('player', 'Enemy')) else (180, 180, 60))]))

# ---------------------------------------------------------------- maps


def rec(name, x, y, action=0, direct=0, act_rect=(0, 0, 0, 0), script=0, stype=0, sid=0):
    left, top, right, bottom = act_rect
    return (utf(name) + struct.pack('>bbhhhhhhbbb', action, direct, x, y, bottom, left, right, top,
                                    script, stype, sid))


# kinds the code spawns itself (bullets, effects, HUD face, auto turret, dropped items): listed with
# no factory branch, so they only get their data and art loaded
SPAWNED = ['Effect_jiqiang', 'Effect_baozha', 'Effect_blast', 'Effect_boss_daodan', 'Effect_symbol',
           'Effect_blood', 'Effect_burn', 'Effect_fog', 'Effect_tips', 'Effect_jianxue', 'Effect_uixintiao',
           'Effect_paodan', 'Effect_penqiangbaozha', 'Effect_jiqirenshengji', 'Player_jiqiren_bullet',
           'PlayerBullet_chuandingqiang', 'PlayerBullet_missile', 'PlayerBullet_missile_tail',
           'PlayerBullet_gelin', 'PlayerBullet_nor', 'PlayerBullet_penqiang', 'PlayerBullet_qiu',
           'PlayerBullet_c_one', 'Enemy_bullet', 'Boss_tank_bullet', 'Item_tubiao', 'Trap_sys_jiqiangzuo']


def map_bin(name, cols, rows, floor, obstacles, records):
    tiles, info = [], []
    for r in range(rows):
        for c in range(cols):
            wall = r in (0, rows - 1) or c in (0, cols - 1)
            low = (c, r) in obstacles
            tiles.append(1 if wall else 2 if low else floor)
            info.append(0 if wall else 1 if low else 2)              # 0 wall, 1 low obstacle, 2 floor
    d = struct.pack('>hhbbhh', rows * 16, cols * 16, 16, 16, rows, cols)
    d += struct.pack('>%dh' % len(tiles), *tiles) + struct.pack('>%db' % len(info), *info)
    d += struct.pack('>%dh' % len(tiles), *([255] * len(tiles)))   # layer 2 empty
    recs = records + [rec(n, 0, 0) for n in SPAWNED]
    write(name + '.bin', d + struct.pack('>h', len(recs)) + b''.join(recs))
    return [r for r in recs]


STAGE0 = [rec('player', 392, 594),
          rec('Enemy_normal', 300, 400), rec('Enemy_normal', 392, 470), rec('Enemy_normal', 360, 250),
          rec('Obs_zhuozi', 200, 500), rec('Obs_shafa', 520, 480),
          rec('player_jiqiren', 120, 700),                                       # robot box (anim 25)
          rec('player_tank', 520, 760),
          rec('Effect_dialog', 520, 700, act_rect=(-24, -16, 24, 16), stype=1),  # walk in: take the tank
          rec('Effect_dialog', 520, 880, act_rect=(-24, -16, 24, 16), stype=2),  # walk in: leave vehicle
          rec('Effect_dialog', 120, 880, act_rect=(-24, -16, 24, 16), stype=2),  # (each trigger fires once)
          rec('Effect_dialog', 320, 80, act_rect=(-300, -40, 300, 40), script=3)]  # exit: chapter3
map_bin('donghua1', 40, 60, 0, {(10, 20), (11, 20), (28, 30)}, STAGE0)

STAGE1 = [rec('player', 242, 473),                                                # where stage 1 centres
          rec('Effect_dialog', 320, 80, act_rect=(-300, -40, 300, 40), script=5)]  # exit: chapter5
map_bin('donghua2', 40, 60, 0, set(), STAGE1)

TOWN = [rec('playerInTown', 138, 1000),
        rec('Npc_npc2', 100, 800, act_rect=(-30, -30, 30, 30), sid=2),   # weapon shop
        rec('Npc_npc3', 240, 800, act_rect=(-30, -30, 30, 30), sid=3),   # item shop
        rec('Npc_npc4', 380, 800, act_rect=(-30, -30, 30, 30), sid=4),   # robot shop
        rec('Npc_jiaoguan', 0, 0), rec('Npc_girl_1', 0, 0), rec('Npc_girl_2', 0, 0),  # made by scripts/saves
        rec('player_jiqiren', 500, 1000)]   # on stage 2 the robot stands here (robot shop); vehicles
# are ridden on stage 0: leaving one makes an on-foot 'player', whose record the town can't hold
map_bin('map1', 40, 80, 3, set(), TOWN)

names = []
for r in STAGE0 + STAGE1 + TOWN + [rec(n, 0, 0) for n in SPAWNED]:
    n = r[2:2 + struct.unpack('>H', r[:2])[0]].decode()
    if n not in names:
        names.append(n)
for n in names:
    sprite(n)

# ---------------------------------------------------------------- scripts, missions, dialog


def chapter(n, *ops):
    write('chapter%d.dat' % n, struct.pack('>h', len(ops)) + b''.join(ops))


chapter(0, b'\x05' + struct.pack('>h', 1), b'\x11')                     # camera follows player; fade in
chapter(1, b'\x05' + struct.pack('>h', 1))                              # stage 1: camera follows player
chapter(2, b'\x01' + struct.pack('>5h', 6, 134, 0, 200, 960),           # town: mission giver (id 6)
        b'\x01' + struct.pack('>5h', 8, 51, 0, 420, 960),               # and receiver (id 8)
        b'\x0b' + utf('mission1'), b'\x05' + struct.pack('>h', 1))
chapter(3, b'\x10', b'\x0e\x01', b'\x09' + struct.pack('>h', 10))       # fade out, stage 1; delay keeps state 0
chapter(5, b'\x10', b'\x0e\x02', b'\x09' + struct.pack('>h', 10))       # stage 1's exit: the same to stage 2
chapter(4, b'\x07' + utf('罗杰：干得好，城里的商店都向你开放了。') + b'\x00\x01')


def talk(*lines):
    return struct.pack('>b', len(lines)) + b''.join(utf(t) + utf('0') + utf('1') for t in lines)


write('mission1.dat', struct.pack('>bb', 1, 6) + talk('罗杰：把这份情报交给贝利。')
      + struct.pack('>b', 8) + talk('贝利：情报收到了，这是你的报酬。')
      + struct.pack('>b', 0)                                           # no extra talk groups
      + utf('送情报') + utf('把罗杰的情报交给贝利。') + utf('目标：贝利') + utf('奖励：金钱1500，道具x2')
      + struct.pack('>b', 2) + struct.pack('>bh', 20, 1500) + struct.pack('>bh', 1, 2)
      + struct.pack('>bbb', 2, 6, 8))                                  # sequence: giver 6, then receiver 8
write('list0.dat', struct.pack('>5b4hb', 0, 4, 2, 1, 100, 0, 0, 0, 0, 0))   # mission 1 done -> chapter4
write('list1.dat', struct.pack('>5b4hb', 0, 0, 127, 0, 0, 0, 0, 0, 0, 0))   # end: stage 127 never matches
write('sentence.dat', struct.pack('>b', 3) + talk('罗杰：城里很安全。') + talk('路人：你好。')
      + talk('贝利：商店在北边。'))                                     # groups for npc ids 6, 7, 8

# ---------------------------------------------------------------- config1.ini
# Config.parseConfig ends a line at CR and skips the byte after it, the LF of CR LF.
W = dict(Speed=8, Damage=10, Range=160, Arccurate=2, Fall=0, Amount=200, CD=3, CurAmount=200, Stop=2)
IW = dict(Speed=10, Damage=15, Range=180, Amount=300, CD=2, CurAmount=300)
EN = dict(Mass=10, HP=30, VanishTime=20, FindRad=150, MinAtt=2, MaxAtt=5, AttDelay=20)
# sections of the kinds the maps place: [EnemyH] is Enemy_normal's; of [EnemyT] only Mass is read
# (by the player's tank and robot)
ini = {'EnemyH': dict(EN, AttCount=3), 'EnemyT': dict(Mass=10),
       'Player': dict(Mass=10, HP=100, SwordRad=30, SwordDamage=20, BackForce=4, PassDelay=10, InvinTime=20),
       'System': {}, 'EnemyWeapon': dict(Damage=5, Delay=20, Speed=6), 'EnemyMissile': dict(Missile_speed=6),
       'Item': {}, 'Trap': {},
       'Blast': dict(P_Damage=10, P_Range=30, D_Damage=30, D_Range=40, L_Damage=30, L_Range=30, L_Delay=20,
                     J_Damage=30, J_Range=40)}
for w in 'BPGCDH':
    ini['PlayerWeapon_' + w] = W
for w in 'PGCDH':
    ini['IntenseWeapon_' + w] = IW
text = ''.join('[%s]\r\n' % s + ''.join('%s=%d\r\n' % kv for kv in keys.items()) for s, keys in ini.items())
write('config1.ini', (text + '#END\r\n').encode('ascii'))
