/*
 * Watches notices: isInterestedIn screens a Notice of any type, and doAfter handles one of type T.
 */
package me.selrovex.event;

public interface NoticeWatcher<T> {

	boolean isInterestedIn(Notice<?> event);

	void doAfter(Notice<T> event);

}
