package com.tendcloud.tenddata.game;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Dispatches events to listeners, and provides ways for listeners to register
 * themselves.
 */
public final class EventBus {

    /**
     * Singleton; all posts and registrations share one handler map.
     */
    private static volatile EventBus instance = null;
    // ===========================================================
    // Fields
    // ===========================================================

    //Map<Class<?>, Set<EventSubscriber>>
    private final ConcurrentMap handlers = new ConcurrentHashMap();

    /**
     * Per-thread queue and flag, so each posting thread drains only its own events.
     */
    private final ThreadLocal queues = new EventQueueThreadLocal(this);
    private final ThreadLocal dispatching = new DispatchingFlagThreadLocal(this);

    //事件类型及其所有父类的缓存
    private final Map supertypeCache = new ConcurrentHashMap();

    // ===========================================================
    // Constructors
    // ===========================================================

    static public EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null)
                    instance = new EventBus();
            }
        }
        return instance;
    }

    private EventBus() {
    }

    /**
     * Listeners for the specified type will be notified of posted events.
     * @param object the listener which will be called when events are posted.
     */
    public void register(Object object) {
        // Null and any error are ignored, so a failed registration is silent.
        if (object == null) return;

        try {
            Map subscribers = SubscriberFinder.findSubscribers(object);

            for (Iterator localIterator = subscribers.keySet().iterator(); localIterator.hasNext(); ) {

                Class handlerMethodParameterClass = (Class) localIterator.next();
                Set eventSubscribers = (Set) handlers.get(handlerMethodParameterClass);
                if (eventSubscribers == null) {
                    CopyOnWriteArraySet newSet = new CopyOnWriteArraySet();
                    // putIfAbsent decides races: if another thread stored a set first, that set is
                    // used and newSet is discarded.
                    eventSubscribers = (Set) handlers.putIfAbsent(handlerMethodParameterClass, newSet);
                    if (eventSubscribers == null) {
                        eventSubscribers = newSet;
                    }
                }

                boolean added = eventSubscribers.addAll((Set) subscribers.get(handlerMethodParameterClass));
                // Stops at the first type that added nothing, for example when the object is
                // already registered, so later types are skipped.
                if (!added) {
                    break;
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Listeners for the specified type will no longer be notified of posted events.
     * @param object the object to unregister.
     */
    public void unregister(Object object) {
        if (object == null) return;
        try {
            Map<Class, Set<EventSubscriber>> map = SubscriberFinder.findSubscribers(object);
            for (Map.Entry entry : map.entrySet()) {
                Class handlerMethodParameterClass = (Class) entry.getKey();

                Set eventSubscribers = getSubscribers(handlerMethodParameterClass);

                Collection listenerMethods = (Collection) entry.getValue();

                // Stops at the first type whose subscribers are not all registered, leaving later
                // types registered.
                if ((eventSubscribers == null) || (!eventSubscribers.containsAll(listenerMethods))) {
                    break;
                }

                for (EventSubscriber pair : (Set<EventSubscriber>) eventSubscribers) {
                    if (listenerMethods.contains(pair)) {
                        // Invalidated first so events already queued for this subscriber are
                        // dropped by dispatchQueue.
                        pair.invalidate();
                    }
                }
                eventSubscribers.removeAll(listenerMethods);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Posts an event to all registered handlers for the object
     * type. If no handlers have been registered, the object will be wrapped with a DeadEventWrapper instance and reposted.
     * Each handler that has been previously registered with a class
     * type parameter which matches the object's type or any of its
     * superclasses will have the method invoked, and be passed the object.
     * @param object the event to post to all registered handlers.
     */
    public void post(Object object) {
        if (object == null) return;
        try {
            // Includes the class itself and every superclass but not interfaces, so handlers for
            // an interface type never match.
            Set objectSupertypes = getSupertypes(object.getClass());
            boolean dispatched = false;

            for (Iterator iterator = objectSupertypes.iterator(); iterator.hasNext(); ) {

                Class<?> eventType = (Class<?>) iterator.next();
                Set subscribers = getSubscribers(eventType);

                if ((subscribers == null) || (subscribers.isEmpty())) continue;
                dispatched = true;

                for (Iterator localIterator3 = subscribers.iterator(); localIterator3.hasNext(); ) {
                    EventSubscriber pair = (EventSubscriber) localIterator3.next();
                    enqueue(object, pair);
                }
            }

            // An event with no subscribers is reposted once wrapped; the instanceof check stops an
            // unhandled wrapper from being wrapped again.
            if ((!dispatched) && (!(object instanceof DeadEventWrapper))) {
                post(new DeadEventWrapper(this, object));
            }
            // Called even when a dispatch is already running higher up the stack; the flag makes
            // that inner call return and the outer loop deliver the new entries.
            dispatchQueue();
        } catch (Throwable t) {
        }
    }

    /**
     * Enqueue an event to be dispatched.
     * @param event  the event to be dispatched
     * @param handler the subscriber this event is intended for.
     */
    protected void enqueue(Object event, EventSubscriber handler) {
        try {
            ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) queues.get();
            queue.offer(new EventEntry(event, handler));
        } catch (Throwable t) {
        }

    }

    /**
     * Drain the queue of events to be dispatched. As the queue is being drained, new events may be
     * posted to the end of the queue.
     */
    protected void dispatchQueue() {
        // A handler that posts from inside a handler returns here, before the try, so the outer
        // dispatch keeps its flag and events run in posting order instead of nesting.
        if (((Boolean) dispatching.get()).booleanValue()) return;
        dispatching.set(Boolean.valueOf(true));
        try {
            while (true) {
                ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) queues.get();
                EventEntry eventEntry = (EventEntry) queue.poll();
                if (eventEntry == null) break;
                if (eventEntry.handler.isValid()) {
                    invokeHandler(eventEntry.event, eventEntry.handler);
                }
            }
        } finally {
            // Reset in finally so an exception does not leave the thread unable to dispatch again.
            dispatching.set(Boolean.valueOf(false));
        }
    }

    /**
     * Actually dispatches the given event to its subscriber.
     * @param event   the event
     * @param wrapper the subscriber
     */
    protected void invokeHandler(Object event, EventSubscriber wrapper) {
        // Handler exceptions are swallowed so one failing subscriber does not stop the rest of the
        // queue.
        try {
            wrapper.handleEvent(event);
        } catch (Throwable t) {
        }
    }

    /**
     * Retrieves the currently registered wrappers for the event
     * handlers on the given event type from the handlers Map. If no wrappers have been registered for the event
     * type, null is returned.
     * @param eventType the event
     */
    Set getSubscribers(Class eventType) {
        Set subscribers;
        try {
            subscribers = (Set) handlers.get(eventType);
        } catch (Throwable t) {
            subscribers = null;
        }
        return subscribers;
    }

    /**
     * Determines the class and superclasses of the given class. If they have previously been determined,
     * they are taken from the Map and returned.
     */
    Set getSupertypes(Class concreteClass) {
        Set concreteClasses;
        try {
            concreteClasses = (Set) supertypeCache.get(concreteClass);
            if (concreteClasses == null) {
                concreteClasses = computeSupertypes(concreteClass);
                supertypeCache.put(concreteClass, concreteClasses);
            }
        } catch (Throwable t) {
            concreteClasses = null;
        }
        return concreteClasses;
    }

    /**
     * Breadth-first walk up the superclass chain; Object ends it because its getSuperclass is
     * null.
     */
    private Set computeSupertypes(Class concreteClass) {
        Set concreteClasses;
        try {

            LinkedList queue = new LinkedList();
            concreteClasses = new HashSet();

            queue.add(concreteClass);

            while (!queue.isEmpty()) {
                Class conCreteClass = (Class) queue.remove(0);
                concreteClasses.add(conCreteClass);

                Class parent = conCreteClass.getSuperclass();
                if (parent != null) {
                    queue.add(parent);
                }
            }
        } catch (Throwable t) {
            concreteClasses = null;
        }
        return concreteClasses;
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================
    static class EventEntry {
        final Object event;
        final EventSubscriber handler;

        public EventEntry(Object e, EventSubscriber wrapper) {
            event = e;
            handler = wrapper;
        }
    }

}
