package com.allavel.common;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The site list that SystemConfigLoader parses: which video sites the app can play, their file
 * types and the URL prefixes of their pages.
 */
public final class ConfigData {
	private ArrayList<SiteConfig> siteConfigs = new ArrayList<SiteConfig>();

	public final class SiteConfig {
		public String code = null;
		public String name = null;
		public int referer = 0;
		public String fileType = null;
		public int bitrateLevel = 0;
		public List<String> matchRules = new ArrayList<String>();

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public String getFileTypes() {
			return fileType;
		}

		/**
		 * The host of the first match rule; the loader keeps only sites with at least one.
		 */
		public String getHost() {
			return StringUtils2.getHost(matchRules.get(0));
		}

		public List<String> getUrlPrefixes() {
			return matchRules;
		}
	}

	public void setSiteConfigs(ArrayList<SiteConfig> siteConfigs) {
		this.siteConfigs = siteConfigs;
	}

	public ArrayList<SiteConfig> getItems() {
		return siteConfigs;
	}

	/**
	 * Whether the URL starts with a match rule of an flv site (video type 1).
	 */
	public boolean isSiteType1(String url) {
		return matchesFileType(url, "flv");
	}

	/**
	 * Whether the URL starts with a match rule of an mp4 site (video type 2).
	 */
	public boolean isSiteType2(String url) {
		return matchesFileType(url, "mp4");
	}

	private boolean matchesFileType(String url, String fileType) {
		for (int i = 0; i < siteConfigs.size(); i++) {
			SiteConfig site = siteConfigs.get(i);
			if (fileType.equals(site.fileType)) {
				for (int j = 0; j < site.matchRules.size(); j++) {
					if (url.startsWith(site.matchRules.get(j))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Solr filter on the sites of this list, appended to the search URLs after "&", e.g.
	 * "fq=resourcesCode%3A(a+OR+b)".
	 */
	public String getQueryString(Application app) {
		StringBuilder query = new StringBuilder("fq=resourcesCode%3A(");
		for (int i = 0; i < siteConfigs.size(); i++) {
			if (i > 0) {
				query.append("+OR+");
			}
			query.append(siteConfigs.get(i).code);
		}
		return query.append(")").toString();
	}
}
