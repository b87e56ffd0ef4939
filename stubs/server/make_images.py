# Writes the stand-in server's placeholder images: small solid-colour PNGs (zlib + struct only).
import os
import struct
import zlib

IMAGES = {
    # name: (width, height, (r, g, b))
    "banner1": (200, 100, (0, 198, 99)),
    "banner2": (200, 100, (52, 152, 219)),
    "banner3": (200, 100, (230, 126, 34)),
    "course1": (120, 80, (46, 204, 113)),
    "course2": (120, 80, (155, 89, 182)),
    "course3": (120, 80, (241, 196, 15)),
    "course4": (120, 80, (231, 76, 60)),
    "course5": (120, 80, (26, 188, 156)),
    "course6": (120, 80, (52, 73, 94)),
    "page1": (90, 120, (236, 240, 241)),
    "page2": (90, 120, (189, 195, 199)),
    "page3": (90, 120, (149, 165, 166)),
    "ct1": (48, 48, (0, 198, 99)),
    "ct2": (48, 48, (52, 152, 219)),
    "ct3": (48, 48, (230, 126, 34)),
    "ct4": (48, 48, (155, 89, 182)),
    "qt1": (48, 48, (22, 160, 133)),
    "qt2": (48, 48, (41, 128, 185)),
    "qt3": (48, 48, (211, 84, 0)),
    "qt4": (48, 48, (127, 140, 141)),
    "head1": (64, 64, (192, 57, 43)),
    "head2": (64, 64, (142, 68, 173)),
    "head3": (64, 64, (39, 174, 96)),
    "head4": (64, 64, (243, 156, 18)),
    "head5": (64, 64, (44, 62, 80)),
    "qpic1": (80, 80, (255, 204, 153)),
    "qpic2": (80, 80, (153, 204, 255)),
    "about": (200, 100, (0, 198, 99)),
}


def chunk(kind, data):
    body = kind + data
    return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xffffffff)


def png(width, height, rgb):
    row = b"\x00" + bytes(rgb) * width
    header = struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header)
            + chunk(b"IDAT", zlib.compress(row * height, 9)) + chunk(b"IEND", b""))


if __name__ == "__main__":
    out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "img")
    os.makedirs(out, exist_ok=True)
    for name, (w, h, rgb) in IMAGES.items():
        with open(os.path.join(out, name + ".png"), "wb") as f:
            f.write(png(w, h, rgb))
