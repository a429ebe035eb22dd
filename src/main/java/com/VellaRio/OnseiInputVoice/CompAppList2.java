/*
 * Comparator that orders CusListView2_Data items by getIntUsCount, highest first, whatever the
 * sort keys contain. With an empty key array it returns 0 for every pair.
 */
package com.VellaRio.OnseiInputVoice;

import java.util.Comparator;

class CompAppList2 implements Comparator<Object> {

	String[] sortkeys;
	int cnt;

	public CompAppList2(String[] keys) {
		sortkeys = keys;
	}

	public int compare(Object v1, Object v2) {
		for (String sortkeys : sortkeys) {
			cnt = 1;
			Integer vv1 = ((CusListView2_Data) v1).getIntUsCount();
			Integer vv2 = ((CusListView2_Data) v2).getIntUsCount();
			// 降順で指定
			int order = vv2.compareTo(vv1);
			if (order != 0) {
				return order;
			}
		}
		return 0;
	}
}
