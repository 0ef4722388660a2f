/*
 * Keeps, per tag, a list of serialized publish subjects, each paired with a message type. post
 * walks the tag's list and pushes the content into every subject whose type accepts it. register
 * and unregister lock the bus against each other. post reads the concurrent map and the
 * copy-on-write lists without that lock, iterating a snapshot of the list. A tag is dropped from
 * the map once its last subject is unregistered.
 */
package com.ralbetec.jalnoren.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Messages by tag: register(tag, type) gives an Observable of the messages posted under tag that
 * are of that type, until unregister(tag, observable). autoUnRegister unregisters by itself when
 * its subscriber unsubscribes.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * Maps a tag to its entries, one entry per register call, so the same tag and type can be
     * registered several times.
     */
    private final Map<Object, List<Entry>> subjects = new ConcurrentHashMap<>();

    private static class Entry {
        final Subject<Object, Object> subject;
        final Class<?> type;

        Entry(Subject<Object, Object> subject, Class<?> type) {
            this.subject = subject;
            this.type = type;
        }
    }

    public static RxBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag, Class<T> type) {
        List<Entry> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        // Serializing lets post be called from several threads at once; a PublishSubject hands
        // subscribers only what is posted after they subscribe.
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        list.add(new Entry(subject, type));
        return (Observable<T>) (Observable<?>) subject;
    }

    public <T> Observable<T> autoUnRegister(final Object tag, Class<T> type) {
        final Observable<T> observable = register(tag, type);
        // Unsubscribing from the returned wrapper runs unregister with the inner subject, which
        // removes the entry and completes it.
        return observable.doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                unregister(tag, observable);
            }
        });
    }

    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Entry> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        for (Entry entry : list) {
            // Matches by identity, so unregister needs the very Observable that register returned,
            // not a wrapper built on it.
            if (entry.subject == observable) {
                list.remove(entry);
                entry.subject.onCompleted();
            }
        }
        if (list.isEmpty()) {
            subjects.remove(tag);
        }
    }

    /**
     * Posts content under its own class name.
     */
    public void post(Object content) {
        // Example: posting the string "hi" sends it under the tag "java.lang.String".
        post(content.getClass().getName(), content);
    }

    public void post(Object tag, Object content) {
        List<Entry> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        for (Entry entry : list) {
            // Null content, or an entry registered with a null type, delivers to that entry
            // whatever its type.
            if (content == null || entry.type == null || entry.type.isInstance(content)) {
                entry.subject.onNext(content);
            }
        }
    }
}
