package de.daldara.tools.android;

/**
 * Class: MyOnAsyncTaskCompletedListener
 * 
 * Ermoeglicht eine Rueckmeldung von einem AsyncTask an die aufrufende Activity
 */
public interface MyOnAsyncTaskCompletedListener {
    /**
     * action identifies the finished task; each task defines the meaning of both parameters.
     */
    void onAsyncTaskCompleted(int action, Object parameter1, Object parameter2);
}
