/*
 * Runs an ApiTask on a background thread, with an optional progress dialog. Callers set a task and
 * a success callback, and optionally an error callback, a loading message and params, then call
 * execute. When a message is set and the context is an Activity, a ProgressDialogHelper is shown
 * first. Then a MessageHandlerImpl thread is started and its id kept. The two Handlers built with
 * this object are also handed the object itself.
 */
package com.allavel.common.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.allavel.common.ProgressDialogHelper;

import java.util.HashMap;
import java.util.Map;

public final class LoadingDialog {
    /**
     * threadId stays -1 until execute starts the worker thread.
     */
    long threadId = -1L;
    /**
     * Filled through putParam; a repeated key keeps only its latest value.
     */
    Map<String, Object> params = new HashMap<String, Object>();
    Handler successHandler = new DownloadCancelAction(this);

    Handler errorHandler = new DownloadDismissAction(this);

    SuccessCallback successCallback;
    ErrorCallback errorCallback;
    Context context;
    ApiTask task;
    String loadingMessage;
    ProgressDialogHelper loadingDialog;

    public LoadingDialog(Context paramContext) {
        this.context = paramContext;
    }

    public final void execute() {
        // Without both a success callback and a task, execute returns without showing a dialog or
        // starting a thread.
        if (this.successCallback == null) return;
        if (this.task == null) return;
        // Only an Activity can host the dialog, so any other context runs the task with no dialog
        // even when a message is set.
        if ((this.loadingMessage != null) &&
                ((this.context instanceof Activity))) {
            Activity localActivity = (Activity) this.context;
            this.loadingDialog = new ProgressDialogHelper(this.loadingMessage, localActivity);
            this.loadingDialog.show();
        }

        Thread localThread = new MessageHandlerImpl(this);
        // A thread's id exists once the thread object is built, so threadId is set before the
        // worker starts running.
        this.threadId = localThread.getId();
        localThread.start();
    }

    public final void setSuccessCallback(SuccessCallback paramSuccessCallback) {

        // These setters ignore null, so passing null cannot clear a callback or task that is
        // already set.
        if (paramSuccessCallback != null) {
            this.successCallback = paramSuccessCallback;
        }
    }

    public final void setErrorCallback(ErrorCallback paramErrorCallback) {

        if (paramErrorCallback != null) {
            this.errorCallback = paramErrorCallback;
        }
    }

    public final void setTask(ApiTask paramApiTask) {
        if (paramApiTask != null) {
            this.task = paramApiTask;
        }
    }

    public final void setLoadingMessage(String paramString) {
        // Unlike the other setters, this one accepts null, and null leaves execute without a
        // dialog.
        this.loadingMessage = paramString;
    }

    public final void putParam(String paramString, Object paramObject) {
        this.params.put(paramString, paramObject);
    }

    // Other names callers use for the members above.
    public final void start() {
        execute();
    }

    public final void show() {
        execute();
    }

    public final void setMessage(String paramString) {
        setLoadingMessage(paramString);
    }

    public final void setProgressMessage(String paramString) {
        setLoadingMessage(paramString);
    }

    public final void setBackgroundTask(ApiTask paramApiTask) {
        setTask(paramApiTask);
    }

    public final void setJob(ApiTask paramApiTask) {
        setTask(paramApiTask);
    }

    public final void addTask(ApiTask paramApiTask) {
        setTask(paramApiTask);
    }

    public final void setOnSuccess(SuccessCallback paramSuccessCallback) {
        setSuccessCallback(paramSuccessCallback);
    }

    public final void setCallback(SuccessCallback paramSuccessCallback) {
        setSuccessCallback(paramSuccessCallback);
    }

    public final void setResultCallback(SuccessCallback paramSuccessCallback) {
        setSuccessCallback(paramSuccessCallback);
    }

    public final void setCompleteCallback(SuccessCallback paramSuccessCallback) {
        setSuccessCallback(paramSuccessCallback);
    }

    public final void addSuccessCallback(SuccessCallback paramSuccessCallback) {
        setSuccessCallback(paramSuccessCallback);
    }

    public final void setOnError(ErrorCallback paramErrorCallback) {
        setErrorCallback(paramErrorCallback);
    }

    public final void addErrorCallback(ErrorCallback paramErrorCallback) {
        setErrorCallback(paramErrorCallback);
    }
}
