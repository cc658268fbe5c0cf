/*
 * Orders ContactItems by sort key, placing "@" first and "#" last.
 */
package com.ixrilix.android.share.util.list;

import java.util.Comparator;

public final class SectionComparator implements Comparator {

	/**
	 * 按排序关键字排序，“@”排在最前，“#”排在最后
	 */
	public final int compare(Object arg0, Object arg1) {
		ContactItem user0 = (ContactItem) arg0;
		ContactItem user1 = (ContactItem) arg1;
		if (user0.getSortKey().equals(user1.getSortKey())) {
			return 0;
		} else if (user0.getSortKey().equals("@") || user1.getSortKey().equals("#")) {
			return -1;
		} else if (user0.getSortKey().equals("#")
				|| user1.getSortKey().equals("@")) {
			return 1;
		} else {
			// Other keys use String.compareTo, so "A" comes before "B".
			return user0.getSortKey().compareTo(user1.getSortKey());
		}
	}

}
