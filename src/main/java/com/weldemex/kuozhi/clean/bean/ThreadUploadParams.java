package com.weldemex.kuozhi.clean.bean;

/**
 * Where a thread's attachment is uploaded to; no screen reads it yet.
 */
public class ThreadUploadParams {
}
