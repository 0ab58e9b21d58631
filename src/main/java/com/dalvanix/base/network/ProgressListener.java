/*
 * Callback reporting whether work named by a tag is active, with accompanying data.
 */
package com.dalvanix.base.network;

public interface ProgressListener
{
    public void onProgressChanged(boolean active, String tag, Object data);
}
