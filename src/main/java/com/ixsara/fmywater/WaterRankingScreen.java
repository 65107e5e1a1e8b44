/*
 * Ranking view that fills the inherited entries array with one label per score read from
 * scoreStore, numbering each label index + 1.
 */
package com.ixsara.fmywater;

import com.ixsara.core.SystemMidlet;

import java.util.Vector;

import unnamed.ScoreStore;

public final class WaterRankingScreen extends unnamed.RankingScreen {
	public WaterRankingScreen(SystemMidlet midlet, ScoreStore store) {
		super(midlet, store);
	}

	public final void loadScores() {
		try {
			// With no store the entries keep their old contents; otherwise ten "9999" defaults go
			// to readScores with a count of 10.
			if(super.scoreStore != null) {
				Vector scores = new Vector();
				int index;
				for(index = 0; index < 10; ++index) {
					scores.addElement("9999");
				}

				scores = scoreStore.readScores(scores, 10);
				super.entries = new String[scores.size()];

				for(index = 0; index < scores.size(); ++index) {
					super.entries[index] = (new StringBuffer("\u7b2c")).append(index + 1).append("\u540d").append("    :").append((String)scores.elementAt(index)).toString();
				}

				return;
			}
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}
}
