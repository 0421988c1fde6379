/*
 * Builds the bank-card picker data from the local "bank" table and the cards the server returned,
 * keyed by bank ID. buildIndexCardMap does this in steps. It queries the rows for the server's IDs
 * and overlays the DB columns onto copies of the server models. For debit cards it adds the
 * remaining DB banks. It then sorts with SortByDataSort and groups each card under its first
 * letter and, if hot, also under the hot-bank key. convertCardMapToList flattens such a map back
 * into one sorted list, and both queries read the same columns through readDBBankCursor and bind
 * IDs through buildPlaceholders.
 */
package com.ctrip.pay.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.helper.SortByDataSort;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BankDBUtil {

	/**
	 * Sorting happens before grouping, so each list in the returned map keeps SortByDataSort order
	 * as cards are appended to it. The server map's keys are the bank IDs passed to both queries,
	 * and its values supply the per-card data that the DB columns are layered onto.
	 */
	public static Map<String, List<CardViewModel>> buildIndexCardMap(
			Map<String, CardViewModel> cardViewModelMapFromServer, boolean isDebitCard) {
		Map<String, List<CardViewModel>> indexCardMap = new HashMap<String, List<CardViewModel>>();
		List<CardViewModel> cardViewModels = queryDBAndAddInfoFromServer(cardViewModelMapFromServer);
		
		// for debit cards, also add every bank in the DB that the server did not return
		if (isDebitCard){
			addAllAliDebitCard(cardViewModelMapFromServer.keySet(), cardViewModels);
		}
		
		//sort
		Collections.sort(cardViewModels, new SortByDataSort());

		for (CardViewModel cardViewMode : cardViewModels) {
			putDataToMap(cardViewMode, indexCardMap);
		}
		return indexCardMap;
	}

	/**
	 * A hot bank goes into the hot list and under its letter as well, so lists built without the
	 * hot key (search, restricted lists) still hold it.
	 */
	public static void putDataToMap(CardViewModel cardViewModel,
			Map<String, List<CardViewModel>> indexCardMap) {
		if (cardViewModel.isHotBank) {
			List<CardViewModel> hotBanks = indexCardMap.get(ConstantValue.KEY_FOR_HOTBANK);
			if (hotBanks == null) {
				hotBanks = new ArrayList<CardViewModel>();
				indexCardMap.put(ConstantValue.KEY_FOR_HOTBANK, hotBanks);
			}
			hotBanks.add(cardViewModel);

		}
		// Keys are the raw FirstLetter column values, so letters are grouped exactly as they are
		// stored in the table.
		List<CardViewModel> cardListForIndex = indexCardMap.get(cardViewModel.firstLetter);
		if (cardListForIndex == null) {
			cardListForIndex = new ArrayList<CardViewModel>();
			indexCardMap.put(cardViewModel.firstLetter, cardListForIndex);
		}
		cardListForIndex.add(cardViewModel);

	}

	/**
	 * Returns one model per DB row whose DataKey is in the server map, in cursor order. Server IDs
	 * with no row are dropped. On SQLiteException the rows read so far are returned.
	 */
	public static List<CardViewModel> queryDBAndAddInfoFromServer(
			Map<String, CardViewModel> cardViewModelMapFromServer) {
		Set<String> bankIDs = cardViewModelMapFromServer.keySet();
		SQLiteDatabase db = CtripDB.getInstance().getDB();
		Cursor cursor = null;
		List<CardViewModel> cardViewModels = new ArrayList<CardViewModel>();
		try {
			String[] selectionArgs = bankIDs.toArray(new String[bankIDs.size()]);
			cursor = db.query(
					"bank",
					new String[] { "DataKey",
							"FirstLetter",
							"DataQP",
							"DataJP",
							"Sort", "DataContent",
							"ExtendInfo",
							"BitMap" }, "DataKey in (" + buildPlaceholders(selectionArgs.length) + ")",
							selectionArgs, null, null, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					String bankID = cursor.getString(cursor.getColumnIndex("DataKey"));
					// The DB fields are written onto the result of clone() rather than onto the
					// server map's entry. A row without a server entry is skipped.
					CardViewModel serverModel = cardViewModelMapFromServer.get(bankID);
					if (serverModel != null) {
						CardViewModel cardViewModel = serverModel.clone();
						readDBBankCursor(cardViewModel, cursor);
						cardViewModels.add(cardViewModel);
					}
				}
			}

		} catch (SQLiteException e) {
			LogUtil.logError("", e);
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cardViewModels;
	}

	private static void readDBBankCursor(CardViewModel cardViewModel, Cursor cursor) {
		cardViewModel.firstLetter = cursor.getString(cursor.getColumnIndex("FirstLetter"));
		cardViewModel.quanpin = cursor.getString(cursor.getColumnIndex("DataQP"));
		cardViewModel.jianpin = cursor.getString(cursor.getColumnIndex("DataJP"));
		cardViewModel.sort = cursor.getInt(cursor.getColumnIndex("Sort"));
		cardViewModel.bankName = cursor.getString(cursor.getColumnIndex("DataContent"));
		cardViewModel.bankCode = cursor.getString(cursor.getColumnIndex("ExtendInfo"));

		// Bit 0 of BitMap marks a hot bank: 5 (binary 101) is hot and 6 (binary 110) is not; the
		// other bits are ignored here.
		int bimap = cursor.getInt(cursor.getColumnIndex("BitMap"));
		cardViewModel.isHotBank = ((bimap & 0x01) == 1);
	}
	
	/**
	 * Appends, as fresh models that carry only DB fields, every bank whose DataKey is not among
	 * the given IDs. A row matches either this query or the "in" query in
	 * queryDBAndAddInfoFromServer, never both.
	 */
	public static void addAllAliDebitCard(Set<String> bankIDs, List<CardViewModel> cardViewModels){
		SQLiteDatabase db = CtripDB.getInstance().getDB();
		Cursor cursor = null;
		try{
			String[] selectionArgs = bankIDs.toArray(new String[bankIDs.size()]);
			cursor = db.query(
					"bank",
					new String[] { "DataKey",
							"FirstLetter",
							"DataQP",
							"DataJP",
							"Sort", "DataContent",
							"ExtendInfo",
							"BitMap" }, "DataKey not in (" + buildPlaceholders(selectionArgs.length) + ")",
							selectionArgs, null, null, null);

			if (cursor != null) {
				while(cursor.moveToNext()){
					CardViewModel cardViewModel = new CardViewModel();
					readDBBankCursor(cardViewModel, cursor);
					cardViewModels.add(cardViewModel);
				}
			}
		} catch (SQLiteException e) {
			LogUtil.logError("", e);
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// one "?" per selection argument, comma separated
	private static String buildPlaceholders(int count) {
		StringBuilder placeholders = new StringBuilder();
		// For count 3 this yields "?,?,?", which matches the selectionArgs array element for
		// element.
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
		}
		return placeholders.toString();
	}

	/**
	 * Hot banks are also stored under their letters, so skipping the hot key lists each bank once.
	 * The list is sorted again because HashMap key order is unspecified.
	 */
	public static ArrayList<CardViewModel> convertCardMapToList(Map<String, List<CardViewModel>> indexCardMap) {
		Set<String> keySet = indexCardMap.keySet();
		ArrayList<CardViewModel> cardViewModels = new ArrayList<CardViewModel>();
		for (String index : keySet) {
			if (!ConstantValue.KEY_FOR_HOTBANK.equals(index)) {
				cardViewModels.addAll(indexCardMap.get(index));
			}
		}
		Collections.sort(cardViewModels,new SortByDataSort());

		return cardViewModels;
	}
}
