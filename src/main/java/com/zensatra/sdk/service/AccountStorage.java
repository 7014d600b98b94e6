/*
 * Persists account records as one Base64 string of a Java-serialized map in the private
 * "JZAccountStorage" preferences, under the key "JZAccount". Each record maps an account name to a
 * map of token, expiry, user id, type and insert time. Every public read or write goes through
 * loadAccounts, which deserializes the whole map. Writers change that map in memory and hand it
 * back to saveAccounts, which reserializes and commits it whole. saveAccount caps the store at 20
 * records by evicting the one with the smallest insert time, and getAccountIds returns names
 * newest first.
 */
package com.zensatra.sdk.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class AccountStorage {

	private Context context = null;

	/**
	 * 构造函数，获取Context（ApplicationContext或ActivityContext）
	 */
	public AccountStorage(Context context) {

		this.context = context;

	}

	/**
	 * 保存账号至持久存储
	 */
	private void saveAccounts(Map<String, Map<String, String>> accounts) {

		SharedPreferences sharePref = context.getSharedPreferences(
				"JZAccountStorage", Context.MODE_PRIVATE);

		// ObjectOutputStream serializes the whole map, so every key and value must be
		// serializable, as the HashMaps of Strings built by saveAccount are.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(accounts);
			// Base64.DEFAULT inserts line breaks; loadAccounts decodes with the same flag, which
			// reverses them.
			String accountsBase64 = new String(
					Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = sharePref.edit();
			editor.putString("JZAccount", accountsBase64);
			// commit writes synchronously. An IOException during serialization jumps past this
			// block, so the previously stored value stays as it was.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				if (null != oos) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 从持久存储里读出所有账号
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Map<String, String>> loadAccounts() {
		SharedPreferences sharePref = context.getSharedPreferences(
				"JZAccountStorage", Context.MODE_PRIVATE);
		// Both a missing key and a failed deserialization end in null, so callers see a corrupt
		// store the same way as an empty one.
		if (sharePref.contains("JZAccount") == false) {
			return null;
		}
		String accountsBase64 = sharePref.getString("JZAccount", null);
		if (accountsBase64 == null) {
			return null;
		}
		Map<String, Map<String, String>> account = null;

		byte[] accountsBytes = Base64.decode(accountsBase64, Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(accountsBytes);

		ObjectInputStream objectInput = null;

		try {

			objectInput = new ObjectInputStream(bais);
			account = (Map<String, Map<String, String>>) objectInput
					.readObject();
		} catch (StreamCorruptedException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		} finally {

			try {
				bais.close();
				if (null != objectInput) {
					objectInput.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return account;
	}

	public final Map<String, Map<String, String>> getAccounts() {
		return loadAccounts();
	}

	public final void removeAccount(String accountName) {
		// With nothing stored this does nothing. An unknown name still rewrites the unchanged map.
		Map<String, Map<String, String>> accounts = loadAccounts();
		if (accounts == null)
			return;
		if (accounts.containsKey(accountName)) {
			accounts.remove(accountName);
		}
		saveAccounts(accounts);
	}

	/**
	 * 保存账号
	 * 
	 * @param accountName
	 *            账号记录的键
	 * @param token
	 *            令牌
	 * @param accountUserId
	 *            用户ID
	 * @param accountType
	 *            账号类型
	 * @param tokenExpire
	 *            令牌有效期
	 */
	public final void saveAccount(String accountName, String token,
			String accountUserId, String accountType, String tokenExpire) {
		// 要保存插入时间
		String insertTime = Long.valueOf(System.currentTimeMillis() / 1000)
				.toString();
		// The insert time is whole seconds as a decimal string; it drives both the eviction below
		// and the ordering in getAccountIds.
		Map<String, Map<String, String>> accounts = loadAccounts();

		if (accounts == null) {
			// 原本没账号
			Map<String, String> account = new HashMap<String, String>();
			account.put("JZToken", token);
			account.put("JZToken_expire", tokenExpire);
			account.put("JZUserId", accountUserId);
			account.put("JZAccountType", accountType);
			// 保存插入时间
			account.put("JZInsertTime", insertTime);

			accounts = new HashMap<String, Map<String, String>>();
			accounts.put(accountName, account);
			// 保存至持久存储
			saveAccounts(accounts);
			return;
		}

		// 存在该账号，则在原位置删除之，插入新的插入时间
		if (accounts.containsKey(accountName)) {

			// Removing an existing name before the put below keeps the count unchanged, so an
			// update never evicts and only refreshes that record's insert time.
			accounts.remove(accountName);
		} else {
			// 达到了记录上限，则删除最老的
			accounts = loadAccounts();
			// This branch runs only for a new name. A full store of 20 therefore loses one record
			// before the new one is added, leaving 20.
			int MaxCount = 20;
			if (accounts != null && (accounts.size() >= MaxCount)) {
				Iterator<String> accountids = accounts.keySet().iterator();
				// 选出最小的InsertTime，也就是最老的用户
				Integer tempInsertTime = 0;
				Integer minInsertTime = 0;
				// The loop keeps a running minimum: the first value seeds it, and any smaller
				// value replaces it. For times 105, 100 and 103 it ends at 100.
				while (accountids.hasNext()) {
					String id = accountids.next();
					Map<String, String> account = accounts.get(id);
					tempInsertTime = Integer
							.valueOf(account.get("JZInsertTime"));
					if (minInsertTime == 0)
						minInsertTime = tempInsertTime;
					if (minInsertTime < tempInsertTime)
						tempInsertTime = minInsertTime;
					minInsertTime = tempInsertTime;
				}
				// 删除最老的用户
				String tempUserid = null;
				accountids = accounts.keySet().iterator();
				// Finds the first key whose stored time string equals the minimum. On a tie,
				// whichever entry the HashMap iterator yields first is removed.
				while (accountids.hasNext()) {
					String id = accountids.next();
					Map<String, String> account = accounts.get(id);
					if (account.get("JZInsertTime").equals(
							minInsertTime.toString())) {
						tempUserid = id;
						break;
					}
				}
				accounts.remove(tempUserid);
			}

		}
		Map<String, String> account = new HashMap<String, String>();
		account.put("JZToken", token);
		account.put("JZToken_expire", tokenExpire);
		account.put("JZUserId", accountUserId);
		account.put("JZAccountType", accountType);
		// 保存插入时间
		account.put("JZInsertTime", insertTime);

		accounts.put(accountName, account);
		// 保存至持久存储
		saveAccounts(accounts);

	}

	public final ArrayList<String> getAccountIds() {
		Map<String, Map<String, String>> accounts = loadAccounts();
		ArrayList<String> ids = new ArrayList<String>();
		// Keys are the insert time followed by the name, sorted as strings; for example "100b"
		// precedes "105a". Two names saved in the same second therefore both survive.
		TreeMap<String, String> tempId = new TreeMap<String, String>();// 定义临时ID（插入时间+账号，同一秒保存的账号不互相覆盖）
		if (accounts != null && accounts.size() >= 0) {

			Iterator<String> iter = accounts.keySet().iterator();

			while (iter.hasNext()) {

				String id = iter.next();
				Map<String, String> account = accounts.get(id);
				tempId.put(
						account.get("JZInsertTime") + id,
						id);

			}
		}
		Iterator<String> allIds = tempId.values().iterator();
		while (allIds.hasNext()) {
			String id = allIds.next();
			ids.add(id);
		}
		// For {"100b":"b","105a":"a"} the values come out as [b, a], and reversing gives [a, b],
		// newest first.
		Collections.reverse(ids);// 反转排序，最后一个变成第一个
		return ids;
	}

	/**
	 * 获取相应账号信息
	 * 
	 * @param accountName
	 *            账号记录的键
	 */
	public final Map<String, String> getAccount(String accountName) {
		Map<String, Map<String, String>> accounts = loadAccounts();

		// Returns the inner map of a freshly deserialized copy, so edits to it are not stored
		// unless written through saveAccount.
		if (accounts != null && accounts.containsKey(accountName))
			return accounts.get(accountName);
		else
			return null;

	}

	/**
	 * 清除账户记录
	 */
	public final void clearAccounts() {
		SharedPreferences sharePref = context.getSharedPreferences(
				"JZAccountStorage", Context.MODE_PRIVATE);
		if (sharePref.contains("JZAccount")) {
			SharedPreferences.Editor editor = sharePref.edit();
			// clear() removes every key in this preference file, not only "JZAccount".
			editor.clear();
			editor.commit();
		}
	}
}
