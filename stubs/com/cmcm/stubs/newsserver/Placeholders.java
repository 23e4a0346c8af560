// Part of the replacement for the news server: the placeholder art it serves, made in code.
package com.cmcm.stubs.newsserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Solid-colour PNG images and a short solid-colour MP4 video (H.264 with uncompressed macroblocks).
 * The colour of an image comes from its name, so each image keeps its own colour.
 */
final class Placeholders {
    private static final int[] COLORS = {
        0x3F6EA8, 0xA8463F, 0x3FA866, 0xA88F3F, 0x7A3FA8, 0x3F9AA8, 0xA83F7E, 0x6B7A3F
    };

    private Placeholders() {
    }

    static int colorOf(String name) {
        return COLORS[(name.hashCode() & 0x7fffffff) % COLORS.length];
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        for (int y = 0; y < height; y++) {
            deflater.write(row);
        }
        deflater.close();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] name = type.getBytes("US-ASCII");
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- video

    private static final int VIDEO_WIDTH = 64;
    private static final int VIDEO_HEIGHT = 64;
    private static final int VIDEO_FRAMES = 4;
    private static final int FRAME_MS = 1000;

    /**
     * An MP4 of VIDEO_FRAMES one-second frames in the colour rgb.
     */
    static byte[] mp4(int rgb) throws IOException {
        byte[] sps = nal(3, 7, sps());
        byte[] pps = nal(3, 8, pps());
        byte[][] frames = new byte[VIDEO_FRAMES][];
        for (int i = 0; i < VIDEO_FRAMES; i++) {
            frames[i] = nal(3, 5, idrSlice(i, rgb));
        }

        byte[] ftyp = box("ftyp", concat(ascii("isom"), u32(512), ascii("isomiso2avc1mp41")));
        int duration = VIDEO_FRAMES * FRAME_MS;
        // The chunk offset depends on the size of moov, which does not depend on its value.
        byte[] moov = moov(sps, pps, frames, duration, 0);
        int offset = ftyp.length + moov.length + 8;
        moov = moov(sps, pps, frames, duration, offset);

        ByteArrayOutputStream samples = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            samples.write(u32(frame.length));
            samples.write(frame);
        }
        return concat(ftyp, moov, box("mdat", samples.toByteArray()));
    }

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);          // profile_idc: baseline
        b.u(8, 0xC0);        // constraint_set0 and set1
        b.u(8, 30);          // level_idc 3.0
        b.ue(0);             // seq_parameter_set_id
        b.ue(0);             // log2_max_frame_num_minus4
        b.ue(2);             // pic_order_cnt_type
        b.ue(1);             // max_num_ref_frames
        b.u(1, 0);           // gaps_in_frame_num_value_allowed_flag
        b.ue(VIDEO_WIDTH / 16 - 1);
        b.ue(VIDEO_HEIGHT / 16 - 1);
        b.u(1, 1);           // frame_mbs_only_flag
        b.u(1, 1);           // direct_8x8_inference_flag
        b.u(1, 0);           // frame_cropping_flag
        b.u(1, 0);           // vui_parameters_present_flag
        b.trailing();
        return b.toBytes();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);             // pic_parameter_set_id
        b.ue(0);             // seq_parameter_set_id
        b.u(1, 0);           // entropy_coding_mode_flag: CAVLC
        b.u(1, 0);           // bottom_field_pic_order_in_frame_present_flag
        b.ue(0);             // num_slice_groups_minus1
        b.ue(0);             // num_ref_idx_l0_default_active_minus1
        b.ue(0);             // num_ref_idx_l1_default_active_minus1
        b.u(1, 0);           // weighted_pred_flag
        b.u(2, 0);           // weighted_bipred_idc
        b.se(0);             // pic_init_qp_minus26
        b.se(0);             // pic_init_qs_minus26
        b.se(0);             // chroma_qp_index_offset
        b.u(1, 1);           // deblocking_filter_control_present_flag
        b.u(1, 0);           // constrained_intra_pred_flag
        b.u(1, 0);           // redundant_pic_cnt_present_flag
        b.trailing();
        return b.toBytes();
    }

    private static byte[] idrSlice(int index, int rgb) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int bl = rgb & 0xff;
        int y = clamp(16 + (66 * r + 129 * g + 25 * bl + 128) / 256);
        int cb = clamp(128 + (-38 * r - 74 * g + 112 * bl + 128) / 256);
        int cr = clamp(128 + (112 * r - 94 * g - 18 * bl + 128) / 256);

        Bits b = new Bits();
        b.ue(0);             // first_mb_in_slice
        b.ue(7);             // slice_type: I, all slices
        b.ue(0);             // pic_parameter_set_id
        b.u(4, 0);           // frame_num
        b.ue(index & 1);     // idr_pic_id, different for neighbouring pictures
        b.u(1, 0);           // no_output_of_prior_pics_flag
        b.u(1, 0);           // long_term_reference_flag
        b.se(0);             // slice_qp_delta
        b.ue(1);             // disable_deblocking_filter_idc
        int macroblocks = (VIDEO_WIDTH / 16) * (VIDEO_HEIGHT / 16);
        for (int mb = 0; mb < macroblocks; mb++) {
            b.ue(25);        // mb_type: I_PCM
            b.align();
            for (int i = 0; i < 256; i++) {
                b.u(8, y);
            }
            for (int i = 0; i < 64; i++) {
                b.u(8, cb);
            }
            for (int i = 0; i < 64; i++) {
                b.u(8, cr);
            }
        }
        b.trailing();
        return b.toBytes();
    }

    private static int clamp(int v) {
        return Math.max(16, Math.min(235, v));
    }

    /**
     * A NAL unit: its header byte and the payload with emulation prevention bytes.
     */
    private static byte[] nal(int refIdc, int type, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write((refIdc << 5) | type);
        int zeros = 0;
        for (byte x : rbsp) {
            int v = x & 0xff;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] moov(byte[] sps, byte[] pps, byte[][] frames, int duration, int offset) throws IOException {
        byte[] matrix = concat(u32(0x00010000), u32(0), u32(0), u32(0), u32(0x00010000), u32(0), u32(0), u32(0),
                u32(0x40000000));
        byte[] mvhd = fullBox("mvhd", 0, 0, concat(u32(0), u32(0), u32(1000), u32(duration), u32(0x00010000),
                u16(0x0100), new byte[10], matrix, new byte[24], u32(2)));
        byte[] tkhd = fullBox("tkhd", 0, 3, concat(u32(0), u32(0), u32(1), u32(0), u32(duration), new byte[8],
                u16(0), u16(0), u16(0), u16(0), matrix, u32(VIDEO_WIDTH << 16), u32(VIDEO_HEIGHT << 16)));
        byte[] mdhd = fullBox("mdhd", 0, 0, concat(u32(0), u32(0), u32(1000), u32(duration), u16(0x55C4), u16(0)));
        byte[] hdlr = fullBox("hdlr", 0, 0, concat(u32(0), ascii("vide"), new byte[12], ascii("VideoHandler"), new byte[1]));
        byte[] vmhd = fullBox("vmhd", 0, 1, new byte[8]);
        byte[] dinf = box("dinf", fullBox("dref", 0, 0, concat(u32(1), fullBox("url ", 0, 1, new byte[0]))));

        byte[] avcC = box("avcC", concat(new byte[]{1, 66, (byte) 0xC0, 30, (byte) 0xFF, (byte) 0xE1},
                u16(sps.length), sps, new byte[]{1}, u16(pps.length), pps));
        byte[] avc1 = box("avc1", concat(new byte[6], u16(1), new byte[16], u16(VIDEO_WIDTH), u16(VIDEO_HEIGHT),
                u32(0x00480000), u32(0x00480000), u32(0), u16(1), new byte[32], u16(0x18), u16(0xFFFF), avcC));
        byte[] stsd = fullBox("stsd", 0, 0, concat(u32(1), avc1));
        byte[] stts = fullBox("stts", 0, 0, concat(u32(1), u32(frames.length), u32(FRAME_MS)));
        byte[] stsc = fullBox("stsc", 0, 0, concat(u32(1), u32(1), u32(frames.length), u32(1)));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            sizes.write(u32(frame.length + 4));
        }
        byte[] stsz = fullBox("stsz", 0, 0, concat(u32(0), u32(frames.length), sizes.toByteArray()));
        byte[] stco = fullBox("stco", 0, 0, concat(u32(1), u32(offset)));
        byte[] stbl = box("stbl", concat(stsd, stts, stsc, stsz, stco));

        byte[] minf = box("minf", concat(vmhd, dinf, stbl));
        byte[] mdia = box("mdia", concat(mdhd, hdlr, minf));
        byte[] trak = box("trak", concat(tkhd, mdia));
        return box("moov", concat(mvhd, trak));
    }

    private static byte[] box(String type, byte[] payload) {
        return concat(u32(payload.length + 8), ascii(type), payload);
    }

    private static byte[] fullBox(String type, int version, int flags, byte[] payload) {
        return box(type, concat(u32((version << 24) | flags), payload));
    }

    private static byte[] u32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] u16(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        byte[] bytes = new byte[s.length()];
        for (int i = 0; i < s.length(); i++) {
            bytes[i] = (byte) s.charAt(i);
        }
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /**
     * Writes bits, most significant first.
     */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        void u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int v = value + 1;
            int bits = 32 - Integer.numberOfLeadingZeros(v);
            u(bits - 1, 0);
            u(bits, v);
        }

        void se(int value) {
            ue(value > 0 ? 2 * value - 1 : -2 * value);
        }

        void align() {
            while (count != 0) {
                u(1, 0);
            }
        }

        void trailing() {
            u(1, 1);
            align();
        }

        byte[] toBytes() {
            return out.toByteArray();
        }
    }
}
