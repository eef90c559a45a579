/*
 * Routes Event objects to listeners grouped by tag, through one process-wide instance from
 * getInstance. Each subscribe call creates its own PublishSubject under the tag. That subject is
 * subscribed with lifecycle binding, so the callback runs on the main thread and stops when the
 * provider's lifecycle ends. post pushes an event into every subject listed for its tag, and
 * unsubscribe drops one subject from that list.
 */
package com.pelvatix.base.event

import com.pelvatix.base.mvp.view.BaseView
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.subscribeWithLifecycle
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.subjects.PublishSubject

class EventBus private constructor() {
    /**
     * A tag maps to a list because every subscriber gets a separate subject; the list is created
     * on first use of the tag.
     */
    private val subjects: MutableMap<String, MutableList<PublishSubject<Event>>> =
        mutableMapOf()

    fun createSubject(tag: String): PublishSubject<Event> {
        var es = subjects[tag]
        if (es == null) {
            es = mutableListOf()
            subjects[tag] = es
        }
        val s = PublishSubject.create<Event>()
        es.add(s)
        return s
    }

    fun subscribe(tag: String, view: BaseView, lifecycleProvider: LifecycleProvider<*>, onNext: (Event) -> Unit): PublishSubject<Event> {
        val subject = createSubject(tag)
        subject.subscribeWithLifecycle(
            object : ErrorObserver<Event>(view) {
                override fun onNext(t: Event) {
                    onNext.invoke(t)
                    // The caller's handler runs first, then ErrorObserver's own onNext.
                    super.onNext(t)
                }
            },
            lifecycleProvider
        )
        return subject
    }

    fun unsubscribe(tag: String, subject: PublishSubject<Event>) {
        subjects[tag]?.remove(subject)
    }

    fun post(event: Event) {
        // An unknown tag does nothing, and PublishSubject keeps no history, so a subscriber added
        // after a post never sees that event.
        subjects[event.tag]?.forEach { it.onNext(event) }
    }

    companion object {
        private var instance: EventBus? = null

        /**
         * The null check and assignment are not synchronized.
         */
        fun getInstance(): EventBus {
            if (instance == null) {
                instance = EventBus()
            }
            return instance!!
        }
    }
}
