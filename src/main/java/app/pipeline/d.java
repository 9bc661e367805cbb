/*
 * Holds two shared attribute keys, one named for upload progress listeners and one named for
 * download progress listeners.
 */
package app.pipeline;

import w5.AttributeKey;

public abstract class d {
    public static final AttributeKey a = new AttributeKey("UploadProgressListenerAttributeKey");
    public static final AttributeKey b = new AttributeKey("DownloadProgressListenerAttributeKey");
}
