/*
 * Scrolls MessageActivity's message list to index size() - 1, which is -1 when the list is empty.
 * ChatHistoryCallback and SendMessageCallback post it onto the list view so the scroll happens
 * after layout catches up with newly inserted items.
 */
package com.brirolio.user.screens;

public final class ScrollToBottomRunnable implements Runnable {

    private final MessageActivity activity;

    private final int mode;

    public ScrollToBottomRunnable(MessageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                activity.messageList.scrollToPosition(activity.messages.size() - 1);
                break;
            }

            default: {
                activity.messageList.scrollToPosition(activity.messages.size() - 1);
                break;
            }
        }
    }
}
