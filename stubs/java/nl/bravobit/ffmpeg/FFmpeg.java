/*
 * Stand-in for the nl.bravobit.ffmpeg Android library, which no registry here serves: it runs the
 * machine's own ffmpeg binary with the app's arguments and reports to the handler on the main
 * thread, as the library does.
 */
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;

    public static FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    public boolean isSupported() {
        try {
            Process process = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true)
                    .redirectOutput(new File("/dev/null")).start();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts {@code ffmpeg <cmd>}; onStart, then each output line in onProgress, then onSuccess or
     * onFailure by the exit code, then onFinish. A killed task reports nothing more.
     */
    public FFtask execute(String[] cmd, ExecuteBinaryResponseHandler handler) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        for (String arg : cmd) command.add(arg);
        FFtask task = new FFtask();
        post(task, handler::onStart);
        Thread thread = new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exitCode;
            try {
                task.process = new ProcessBuilder(command).redirectErrorStream(true)
                        .redirectInput(new File("/dev/null")).start();
                if (task.killed) task.process.destroy();
                Reader reader = new InputStreamReader(task.process.getInputStream());
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    if (line.length() > 0) {
                        String text = line.toString();
                        output.append(text).append('\n');
                        post(task, () -> handler.onProgress(text));
                    }
                    line.setLength(0);
                }
                exitCode = task.process.waitFor();
            } catch (Exception e) {
                output.append(e).append('\n');
                exitCode = -1;
            }
            String result = output.toString();
            boolean success = exitCode == 0;
            post(task, () -> {
                if (success) handler.onSuccess(result);
                else handler.onFailure(result);
                handler.onFinish();
            });
        }, "ffmpeg");
        thread.start();
        return task;
    }

    public boolean killRunningProcesses(FFtask task) {
        task.killed = true;
        if (task.process != null) task.process.destroy();
        return true;
    }

    private void post(FFtask task, Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!task.killed) runnable.run();
        });
    }
}
