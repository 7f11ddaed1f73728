/*
 * Holds one leaderboard's decoded rows plus the player's score and rank; setInfo fills the rows
 * and checkTopIndex sizes a requested page against them.
 */
package com.belletra.jsbc.main;

import com.belletra.jsbc.net.MBase64;

import java.util.ArrayList;

public class TopInfo {

	public static final byte info_index = 0;
	public static final byte info_score = 1;
	public static final byte info_name = 2;
	public static final byte info_make = 3;
	public static final byte info_carIndex = 4;
	
	public static TopInfo[] Tops = new TopInfo[3];
	
	public int myScore;
	public int dLen = 0;
	public int myRank;
	public ArrayList<String[]> topInfo = new ArrayList<String[]>();

	/**
	 * Returns -1 when 50 or more rows are held or when start plus length fits inside the rows, and
	 * otherwise returns the row count. For example, with 20 rows, start 10 and length 15 give 25 >
	 * 20, so 20; start 25 also gives 20.
	 */
	public int checkTopIndex(int paraStartIndex, int paraEachInfoLength) {
		if (topInfo.size() < 50) {
			if (paraStartIndex < topInfo.size()) {
				return paraStartIndex
						+ paraEachInfoLength > topInfo.size() ? topInfo.size()
						: -1;
			}
			else if (paraStartIndex >= topInfo.size()) {
				return topInfo.size();
			}
			return -1;
		}
		return -1;
	}

	public int getcurcount() {
		return topInfo.size();
	}

	/**
	 * Base64-decodes the string, splits it on '_' and groups consecutive fields into records of
	 * paraEachInfoLength. For example, 7 fields with length 3 give 2 records and the last field is
	 * dropped. Rows are appended and never cleared, and a length of 0 throws ArithmeticException.
	 */
	public void setInfo(String paraInfo, int paraEachInfoLength) {
		String[] tmpArr = MBase64.decryptBASE64Str(paraInfo).split("_");
		for (int i = 0; i < tmpArr.length / paraEachInfoLength; i++) {
			String[] tmpInfos = new String[paraEachInfoLength];
			for (int j = 0; j < paraEachInfoLength; j++) {
				tmpInfos[j] = tmpArr[i * paraEachInfoLength + j];
			}
			topInfo.add(tmpInfos);
		}
	}

}
