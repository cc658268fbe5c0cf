/*
 * Orders HistoryEntry objects by timestamp, newest first: compare returns 1 when the first entry
 * is older and -1 otherwise.
 */
package com.allavel.user.history;

import java.util.Comparator;

final class HistoryTimeComparator implements Comparator {
  final PlaybackReporter store;

@Override
public final int compare(Object obj1, Object obj2) {
   HistoryEntry item1 = (HistoryEntry)obj1;
   HistoryEntry item2 = (HistoryEntry)obj2;
   
   return item1.getTimestamp() < item2.getTimestamp() ? 1 : -1;
}

HistoryTimeComparator(PlaybackReporter arg) {
   super();
   this.store = arg;
}
}
