/*
 * Builds FFmpeg argument lists that compose, trim and mux clips. Every method is static and keeps
 * no state, so calls can come in any order. Two methods return one space-joined string that places
 * a scaled clip on a blank square canvas made by nullsrc. The trim and audio methods instead
 * return one array element per argument. getOneCommand takes a fixed scale width and x, y offset
 * for an index from 1 to 29 on a 480x480 canvas, while getAutoFixVideoSize takes those numbers
 * from the caller on a 640x640 canvas. No method runs FFmpeg or checks a path.
 */
package com.garlanex.addface.invideo.videomaker.untils;

public class CalulatorRender {

    /**
     * Returns one FFmpeg argument string on a 640x640 canvas. The clip is scaled to width, with
     * height kept even by -2, and placed at x, y. The face parameter is not used. Unlike
     * getOneCommand, audio is not dropped with -an.
     */
    public static String getAutoFixVideoSize(String videoLink, String videoLinkNew, int width, int face, int x, int y) {
        // shortest=1 ends the output with the scaled clip, because nullsrc never ends. If width
        // plus x is over 640, the overlay is clipped at the right edge.
        return "-i " + videoLink
                + " -filter_complex nullsrc=size=640x640[base];[0:v]setpts=PTS-STARTPTS,scale=" + width
                + ":-2[upperleft];"
                + "[base][upperleft]overlay=shortest=1::x=" + x + ":y=" + y + " -vcodec mpeg4 -preset ultrafast -q:v 1 -strict experimental "
                + videoLinkNew;
    }

    /**
     * Maps an index from 1 to 29 to a preset 480x480 layout and returns null for any other index,
     * including 0 and negatives. Each branch scales the input to a fixed width, lets -2 choose an
     * even height that keeps the aspect ratio, overlays the clip at a fixed x, y, encodes mpeg4 at
     * -q:v 1 and drops audio with -an. Example: a 1280x720 clip at index 16 becomes 230 wide and
     * near 129 high, made even, so it spans y from 190 to about 320.
     */
    public static String getOneCommand(int index, String videoLink, String videoLinkNew) {
        // Stays null when no branch matches, so callers must handle a null return.
        String c = null;
        // The checks are separate ifs, not else-ifs. Because the constants are distinct, at most
        // one assignment runs, and their order does not matter.
        if (index == 29) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=350:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=75:y=60"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 28) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=380:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=50:y=60"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 27) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=400:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=50:y=40"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 26) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=355:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=50:y=55"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        // In every preset, width plus x stays within 480, and this one reaches the right edge
        // exactly: 425 + 55 = 480. Height has no bound, so a tall clip at a wide preset can run
        // past the bottom of the canvas.
        if (index == 25) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=425:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=55:y=75"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 24) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=380:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=55:y=75"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 23) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=320:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=75:y=105"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 22) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=368:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=50:y=86"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 21) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=330:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=60:y=66"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 20) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=350:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=90:y=135"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 19) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=370:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=59:y=35"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 18) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=310:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=85:y=115"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 17) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=330:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=15:y=75"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 16) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=230:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=15:y=190"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        // Largest x offset of the presets: 171 + 275 = 446, which leaves 34 columns free at the
        // right.
        if (index == 15) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=275:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=171:y=140"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 14) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=275:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=85:y=125"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 13) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=285:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=3:y=150"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        // y=0 puts the top of the clip on the top edge of the canvas.
        if (index == 12) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=280:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=55:y=0"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }

        if (index == 11) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=260:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=22:y=158"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }
        if (index == 10) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=360:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=65:y=75"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }
        if (index == 9) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=230:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=38:y=150"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }
        if (index == 8) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=350:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=115:y=76"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }
        if (index == 7) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=250:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=120:y=115"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }
        if (index == 6) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=270:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=90:y=95"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }
        // Widest preset: 440 wide from x=20, so it ends at column 460.
        if (index == 5) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=440:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=20:y=10"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }
        if (index == 4) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=320:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=73:y=100"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }
        if (index == 3) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=300:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=40:y=160"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }
        // This branch leaves out -preset ultrafast. Its other encoder options match the other
        // branches.
        if (index == 2) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=380:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=50:y=150"
                    + " -vcodec mpeg4 -q:v 1 -an " + videoLinkNew;
        }
        if (index == 1) {
            c = "-i "
                    + videoLink
                    + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=310:-2[upperleft];"
                    + "[base][upperleft]overlay=shortest=1::x=5:y=150"
                    + " -vcodec mpeg4 -preset ultrafast -q:v 1 -an " + videoLinkNew;
        }
        // Either the one built string or null.
        return c;
    }

    /**
     * Returns one array element per argument, so a path with spaces stays whole. With -ss before
     * -i, FFmpeg seeks in the input before decoding, and -t then limits the length from that
     * point. Because -c copy copies streams without re-encoding, the cut is fast, but copied video
     * may start at a nearby keyframe. Example: startCut "5" and timeCut "10" keep seconds 5 to 15
     * of the input.
     */
    public static String[] getTrimAudioCommand(String videoLink, String videoLinkNew, String startCut, String timeCut) {
        return new String[]{
                "-ss",
                "" + startCut,
                "-i",
                videoLink,
                "-t",
                timeCut + "",
                "-c",
                "copy",
                videoLinkNew
        };
    }

    /**
     * Picks one of two mux commands by comparing the durations, which must share a unit; equal
     * durations take the copy branch. Example: video 10000 and audio 15000 take the first branch,
     * where -shortest stops the output when the video ends.
     */
    public static String[] getCommandAddAudio(String video, String audio, String videoNew,
                                              long duration_video, long duration_audio) {
        String[] command;
        // The audio is longer here. Only the first stream of each input is mapped (0:0 and 1:0),
        // the audio is encoded to AAC while the video is copied, -strict -2 permits an AAC encoder
        // marked experimental, and -shortest cuts off the extra audio.
        if (duration_audio > duration_video) {
            command = new String[]{"-i", video,
                    "-i", audio, "-acodec", "aac", "-vcodec", "copy",
                    "-map", "0:0", "-map", "1:0",
                    "-strict", "-2", "-shortest", videoNew};
        } else {
            // The audio is no longer than the video. Both inputs are stream-copied with no -map,
            // so FFmpeg's default stream selection decides which streams go into videoNew. No
            // -shortest is given here.
            command = new String[]{"-i", video, "-i", audio, "-codec",
                    "copy", videoNew};
        }
        return command;
    }
}
