/*
 * Stand-in for the nl.bravobit.ffmpeg library's running task: the ffmpeg process that
 * FFmpeg.execute started.
 */
package nl.bravobit.ffmpeg;

public class FFtask {
    volatile Process process;
    volatile boolean killed;
}
