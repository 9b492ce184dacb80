/*
 * Reads a configuration file line by line and pulls out the value after one of three keys, -fsg,
 * -fsg2 or -dict, each getter opening the file afresh. A matching line is skipped when a "#" comes
 * before the key, a later match overwrites an earlier one, and an empty string comes back when
 * nothing matches or reading fails.
 */
package com.samsung.plmgen.asrgen.zh_sg;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

class SphinxCfgUtils {
	public String getFSG(String cfgFilePath){
		String fsgFileName = "";

		try(BufferedReader sphinxBR = new BufferedReader(new InputStreamReader(new FileInputStream(cfgFilePath), StandardCharsets.UTF_8))){
			for (String line = null; (line = sphinxBR.readLine()) != null;) {
				// "-fsg2\t" does not contain "-fsg\t", so this getter and getFSG2 never pick up
				// each other's lines.
				if (line.contains("-fsg\t")) {
					// For "-fsg\t grammar.fsg " the parts are "" and " grammar.fsg ", giving
					// "grammar.fsg"; a line with nothing after the key yields fewer than two parts
					// and is ignored.
					String[] splitTmp = line.split("-fsg\t");
					if (splitTmp.length >= 2) {
						if (!splitTmp[0].contains("#")) {
							fsgFileName = splitTmp[1].trim();
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return fsgFileName;
	}
	
	public String getFSG2(String cfgFilePath){
		String fsgFileName = "";

		try(BufferedReader sphinxBR = new BufferedReader(new InputStreamReader(new FileInputStream(cfgFilePath), StandardCharsets.UTF_8))){
			for (String line = null; (line = sphinxBR.readLine()) != null;) {
				if (line.contains("-fsg2\t")) {
					String[] splitTmp = line.split("-fsg2\t");
					if (splitTmp.length >= 2) {
						if (!splitTmp[0].contains("#")) {
							fsgFileName = splitTmp[1].trim();
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return fsgFileName;
	}

	public String getDict(String cfgFilePath) {
		String dictFileName = "";
		try(BufferedReader sphinxBR = new BufferedReader(new InputStreamReader(new FileInputStream(cfgFilePath), StandardCharsets.UTF_8))) {
			for (String line = null; (line = sphinxBR.readLine()) != null;) {
				// There is no tab after "-dict", so the value is whatever follows the first
				// "-dict" that is followed by whitespace, trimmed.
				if (line.contains("-dict")) {
					String[] splitTmp = line.split("-dict(?=\\s)", 2);
					if (splitTmp.length >= 2) {
						if (!splitTmp[0].contains("#")) {
							dictFileName = splitTmp[1].trim();
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dictFileName;
	}
}
