/*
 * Compares two priority queues by their elements in priority order.
 */
package com.alvotia.core;

import java.util.PriorityQueue;

public class PriorityQueueUtils {

    // Compares both queues in priority order by draining copies of them.
    public static <V>boolean contentEquals(PriorityQueue<V> queue1, PriorityQueue<V> queue2) {
        if (queue1 == queue2) return true;
        if (queue1 == null) return false;
        if (queue2 == null) return false;
        if (queue1.size() != queue2.size()) return false;

        // The copy constructor keeps a PriorityQueue's comparator, so the copies poll in the same
        // order as the originals, and draining them leaves the originals untouched.
        PriorityQueue<V> q1Copy = new PriorityQueue<V>(queue1);
        PriorityQueue<V> q2Copy = new PriorityQueue<V>(queue2);

        // PriorityQueue rejects null elements, so peek returns null only once the copy is empty.
        // Equal sizes mean both copies drain in lockstep.
        while (q1Copy.peek() != null) {
            V elementOne = q1Copy.poll();
            V elementTwo = q2Copy.poll();

            if (elementOne != null && !elementOne.equals(elementTwo)) return false;
            else if (elementOne == null && elementTwo != null) return false;
        }

        return true;
    }
}
