/*
 * Sends one string message on one path to every Wear OS node currently connected. The work runs on
 * its own thread because each Play services Task is awaited synchronously. A send failure on one
 * node is only logged, and the loop moves on. An interrupt stops the thread and restores its
 * interrupt flag.
 */
package com.cp.service.wear;

import com.cp.CpApplication;
import com.cp.util.log.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * WearableMessageSender - class to send a message as a thread.
 */

public class WearableMessageSender extends Thread {
    public String mPath;
    public String mMessage;
    public static final String TAG = "WearableMessageSender";
    public WearableMessageSender(String path, String message) {
        mPath = path;
        mMessage = message;
    }

    @Override
    public void run() {

        // Tasks.await blocks and must not run on the main thread, so this class must be start()ed
        // rather than having run() called directly.
        Task<List<Node>> nodeListTask =
                Wearable.getNodeClient(CpApplication.getInstance()).getConnectedNodes();

        try {
            List<Node> nodes = Tasks.await(nodeListTask);
            for (Node node : nodes) {
                Task<Integer> sendMessageTask =
                        Wearable.getMessageClient(CpApplication.getInstance()).sendMessage(node.getId(), mPath, mMessage.getBytes());
                try {
                    Integer result = Tasks.await(sendMessageTask);
                } catch (ExecutionException exception) {
                    // After logging, the loop continues with the next node.
                    Log.d(TAG, "Execution exception caught while attempting to send message to Wear OS device" + exception.toString());
                } catch (InterruptedException exception) {
                    Log.d(TAG, "InterruptedException exception caught while attempting to send message to Wear OS device" + exception.toString());
                    // Restoring the interrupt flag and returning stops sending to the remaining
                    // nodes.
                    Thread.currentThread().interrupt();
                    return;
                }

            }

        } catch (ExecutionException exception) {
            Log.d(TAG, "Execution exception caught while attempting to get connected Wear OS nodes" + exception.toString());
        } catch (InterruptedException exception) {
            Log.d(TAG, "InterruptedException exception caught while attempting to get connected Wear OS nodes" + exception.toString());
            Thread.currentThread().interrupt();
        }
    }
}
