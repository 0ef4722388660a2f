package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.List;
import java.util.Random;

/** Picks an item at random, each with a chance in proportion to its weight. */
public class WeightHelper<T extends WeightHelper.IWeight> {
    private static final Random RANDOM = new Random();

    public interface IWeight {
        int getWeight();
    }

    /** The sum of the positive weights of the items. */
    public long getSum(List<T> list) {
        long sum = 0;
        if (list != null) {
            for (T item : list) {
                if (item != null && item.getWeight() > 0) {
                    sum += item.getWeight();
                }
            }
        }
        return sum;
    }

    /**
     * Null for an empty list. When no item has a positive weight, every item is equally likely.
     */
    public T getRandomWithWeight(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int total = 0;
        for (T item : list) {
            if (item != null && item.getWeight() > 0) {
                total += item.getWeight();
            }
        }
        if (total <= 0) {
            return list.get(RANDOM.nextInt(list.size()));
        }
        int pick = RANDOM.nextInt(total);
        for (T item : list) {
            if (item == null || item.getWeight() <= 0) {
                continue;
            }
            pick -= item.getWeight();
            if (pick < 0) {
                return item;
            }
        }
        return list.get(list.size() - 1);
    }
}
