/*
 * Maps keys to values parsed from text of quoted "key" = "value" pairs separated by semicolons,
 * taken from a file or a string. Each parse replaces the previous map. getValue needs a parse
 * first, since the map is null before then and after clean.
 */
package com.zensatra.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class Localizable {
	Map<String, String> m_map = null;
	public void clean()
	{
		if(m_map != null) {
			m_map.clear();
			m_map = null;
		}
	}
	
	public String getValue(String key)
	{
		return m_map.get(key);
	}
	
	public boolean parseFile(String filename)
	{
		String content = "";
		File file = new File(filename);
		if(file.isDirectory()){
			Log.d("Localizable", "The File doesn't not exist.");
		}else{
			try {
				InputStream instream = new FileInputStream(file); 
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line;
				// Lines are rejoined with "\n", which the key regex in parseString strips after
				// each semicolon; a missing file throws, is caught, and gives false.
				while (( line = buffreader.readLine()) != null) {
					content += line + "\n";
				} 	
				instream.close();
				return parseString(content);
			}catch (Exception e){
				e.printStackTrace();
				Log.d("Localizable", e.getMessage());	
			}
		}
		return false;
	}
	
	/**
	 * Example: "\"a\" = \"b\";\n\"c\" = \"d\"" splits into two pieces, and the regexes strip
	 * quotes, the space around "=" and the leading newline, giving a→b and c→d. Pieces without
	 * exactly one "=" are logged and skipped; the result is true regardless.
	 */
	public boolean parseString(String text)
	{
		clean();
		m_map = new HashMap<String,String>();
		String [] pairs = text.split(";");
		for (int i = 0; i < pairs.length; i++) {
			String [] items = pairs[i].split("=");
			if (items.length == 2) {
				String key = items[0].replaceAll("\" $|^\n\"|^\"", "");
				String value = items[1].replaceAll("^ \"|\"$", "");
				m_map.put(key, value);
			} else {
				Log.d("Localizable", "error format:" + pairs[i]);
			}
		}
		return true;
	}

};
