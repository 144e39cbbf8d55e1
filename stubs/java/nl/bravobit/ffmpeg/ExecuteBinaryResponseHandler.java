/*
 * Stand-in for the nl.bravobit.ffmpeg library's response handler: callbacks for one ffmpeg run,
 * all called on the main thread; override those of interest.
 */
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
