/*
 * Keeps HttpCookies in memory as a java.net.CookieStore, grouping them under URIs rebuilt from
 * each cookie's domain and path. add checks the cookie domain against the request host, normalizes
 * the key, replaces a stored cookie that CookieComparator rates equal, and stores the cookie only
 * if unexpired. get scans every key for host and path matches and drops expired cookies from the
 * result. Store methods lock the instance, and the currentCookies field is overwritten as a
 * working list by add, remove and lookups.
 */
package app.tables;

import com.solvavo.android.KonyApplication;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CookieManager2 implements CookieStore {

	/**
	 * Computed once when the class loads, from three key sources.
	 */
	private static final String DECODED_CONSTANT = StringDecoder.decodeWithThreeKeys("",
			(char) (FirstKeySource.getKey() ^ 0x3d043acc),
			(char) (SecondKeySource.getKey() ^ 0x15966c0d),
			(char) (ThirdKeySource.getKey() ^ 0xed8cee0b));

	/**
	 * Map of HttpCookie lists with URI keys
	 */
	private Map<URI, ArrayList<HttpCookie>> cookieMap;

	/**
	 * Current set of HttpCookies for the CookieManager
	 */
	private ArrayList<HttpCookie> currentCookies;

	/**
	 * Comparator that matches cookies by name, domain and path.
	 */
	private final Comparator<HttpCookie> cookieComparator;

	public CookieManager2() {
		// currentCookies is replaced by later calls, so this initial list matters only until the
		// first add, remove or get.
		this.currentCookies = new ArrayList<HttpCookie>();
		cookieComparator = new CookieComparator();
		cookieMap = new HashMap<URI, ArrayList<HttpCookie>>();
	}

	/**
	 * Null cookies and cookies whose domain does not cover the URI host are ignored. Because a
	 * matching cookie is removed before the expiry check, adding an expired cookie deletes the
	 * stored one and stores nothing.
	 */
	@Override
	public synchronized void add(final URI uri, final HttpCookie cookie) {
		if(cookie == null) {
			return;
		}
		if(!domainAppliesToHost(uri, cookie)) {
			return;
		}
		final URI normalizedUri = normalizeUri(uri, cookie);

		// Iterate through the existing cookies for the domain if there are any
		// and remove the first cookie that the comparator reports as equal
		if((currentCookies = cookieMap.get(normalizedUri)) == null) {
			currentCookies = new ArrayList<HttpCookie>();
			cookieMap.put(normalizedUri, currentCookies);
		}
		Iterator<HttpCookie> iterator = currentCookies.iterator();
		while(iterator.hasNext()) {
			if(cookieComparator.compare(cookie, iterator.next()) == 0) {
				// Remove the existing cookie if there is a match
				iterator.remove();
				// Stopping at the first match is enough because add never leaves two
				// comparator-equal cookies under one key.
				break;
			}
		}

		// Add the cookie if hasn't expired
		if(!cookie.hasExpired()) {
			currentCookies.add(cookie);
		}
	}

	private static boolean domainAppliesToHost(final URI uri, final HttpCookie cookie) {
		String domain = cookie.getDomain();
		if(domain == null || uri == null || uri.getHost() == null) {
			return true;
		}
		if(domain.length() > 0 && domain.charAt(0) == '.') {
			domain = domain.substring(1);
		}
		final String host = uri.getHost();
		if(host.equalsIgnoreCase(domain)) {
			return true;
		}
		final int offset = host.length() - domain.length();
		return offset > 0 && host.charAt(offset - 1) == '.'
				&& host.regionMatches(true, offset, domain, 0, domain.length());
	}

	/**
	 * Builds the key from the URI scheme, the cookie domain without its leading dot and the cookie
	 * path, so cookies set from different request paths share a key. Decoded defaults are used for
	 * a null scheme or path. A null domain leaves the URI unchanged, and on URISyntaxException the
	 * original URI is kept after logging.
	 */
	private static URI normalizeUri(final URI uri, final HttpCookie cookie) {
		URI normalizedUri = uri;
		if(cookie.getDomain() != null) {
			String domain = cookie.getDomain();
			// Strip a leading dot from the cookie domain
			if(domain.charAt(0) == '.') {
				domain = domain.substring(1);
			}
			try {
				normalizedUri = new URI((uri.getScheme() == null
										 ? StringDecoder.decodeWithThreeKeys("",
												 (char) (FirstKeySource.getKey() ^ 0x3d043a7e),
												 (char) (ThirdKeySource.getKey() ^ 0xed8ceeae),
												 (char) (FirstKeySource.getKey() ^ 0x3d043add))
										 : uri.getScheme()),
										 domain, (cookie.getPath() == null
										 ? StringDecoder.decodeWithTwoKeys("",
												 (char) (ThirdKeySource.getKey() ^ 0xed8cee6e),
												 (char) (FourthKeySource.getKey() ^ 0xcfc29deb))
										 : cookie.getPath()), null);
			} catch(final URISyntaxException uriEx) {
				KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeWithThreeKeys("",
						(char) (FourthKeySource.getKey() ^ 0xcfc29d4a),
						(char) (ThirdKeySource.getKey() ^ 0xed8cee3f),
						(char) (ThirdKeySource.getKey() ^ 0xed8cee0a)), uriEx.getMessage());
			}
		}
		return normalizedUri;
	}

	/**
	 * Not locked itself; each cookie goes through the locked add separately, so other threads may
	 * interleave between cookies. A null array is ignored.
	 */
	public void addCookies(final URI uri, final HttpCookie[] cookies) {
		if(cookies != null) {
			for(final HttpCookie cookie : cookies) {
				add(uri, cookie);
			}
		}
	}

	@Override
	public synchronized List<HttpCookie> get(final URI uri) {
		return getCookiesFor(uri);
	}

	@Override
	public synchronized List<HttpCookie> getCookies() {
		final List<HttpCookie> allCookies = new ArrayList<HttpCookie>();
		for(URI key : cookieMap.keySet()) {
			for(final HttpCookie cookie : cookieMap.get(key)) {
				if(!cookie.hasExpired()) {
					allCookies.add(cookie);
				}
			}
		}
		return allCookies;
	}

	@Override
	public synchronized List<URI> getURIs() {
		return new ArrayList<URI>(cookieMap.keySet());
	}

	@Override
	public synchronized boolean remove(final URI uri, final HttpCookie cookie) {
		currentCookies = cookieMap.get(normalizeUri(uri, cookie));
		return currentCookies != null && currentCookies.remove(cookie);
	}

	@Override
	public synchronized boolean removeAll() {
		cookieMap.clear();
		return true;
	}

	@Override
	public String toString() {
		return cookieMap.toString();
	}

	public synchronized void clear() {
		cookieMap.clear();
	}

	/**
	 * Scans every key instead of one lookup, since a request may match keys for other hosts and
	 * shorter paths. Expired cookies are dropped only from the returned list, not from the map.
	 */
	private synchronized List<HttpCookie> getCookiesFor(final URI uri) {
		currentCookies = new ArrayList<HttpCookie>();

		for(final URI key : cookieMap.keySet()) {
			if(domainMatches(key.getHost(), (uri.getHost()))) {
				if(pathMatches(key.getPath(), uri.getPath())) {
					currentCookies.addAll(cookieMap.get(key));
				}
			}
		}

		if(!currentCookies.isEmpty()) {
			final Iterator<HttpCookie> currentCookiesIterator = currentCookies.iterator();

			while(currentCookiesIterator.hasNext()) {
				// Remove any expired cookies
				if(currentCookiesIterator.next().hasExpired()) {
					currentCookiesIterator.remove();
				}
			}
		}

		return currentCookies;
	}

	/**
	 * The equality test ignores case, while the suffix test (decoded separator plus domain) is
	 * case-sensitive.
	 */
	private boolean domainMatches(final String domain, final String host) {
		return (host.equalsIgnoreCase(domain) || (host.endsWith(new StringBuilder().append(StringDecoder.decodeWithThreeKeys("",
				(char) (FirstKeySource.getKey() ^ 0x3d043a78),
				(char) (FirstKeySource.getKey() ^ 0x3d043aad),
				(char) (SecondKeySource.getKey() ^ 0x15966c60))).append(domain).toString())));
	}

	/**
	 * True for equal paths, for a cookie path that is a prefix ending in '/', or for a prefix
	 * followed by '/' in the URI path: cookie /app matches /app/x but not /apple, where the next
	 * character is 'l'.
	 */
	private boolean pathMatches(final String cookiePath, final String uriPath) {
		return (uriPath.equals(cookiePath)
						|| (uriPath.startsWith(cookiePath) && !cookiePath.isEmpty() && cookiePath.charAt(cookiePath.length() - 1) == '/')
						|| (uriPath.startsWith(cookiePath) && uriPath.substring(cookiePath.length()).charAt(0) == '/') );
	}

	// Orders cookies by name, then domain, then path
	public class CookieComparator implements Comparator {

		/**
		 * Names compare case-sensitively, domains ignoring case with null as empty, and paths
		 * case-sensitively with nulls replaced by decoded defaults. A zero result is what add
		 * treats as the same cookie.
		 */
		public int compareCookies(final HttpCookie c1, final HttpCookie c2) {
			int diff = c1.getName().compareTo(c2.getName());

			if(diff == 0) {
				String s1 = c1.getDomain();
				String s2 = c2.getDomain();

				if(s1 == null) {
					s1 = "";
				}
				if(s2 == null) {
					s2 = "";
				}
				diff = s1.compareToIgnoreCase(s2);
			}

			if(diff == 0) {
				String s1 = c1.getPath();
				String s2 = c2.getPath();
				
				if(s1 == null) {
					s1 = StringDecoder.decodeWithTwoKeys("",
							(char) (SecondKeySource.getKey() ^ 0x15966c02),
							(char) (FirstKeySource.getKey() ^ 0x3d043ade));
				}
				if(s2 == null) {
					s2 = StringDecoder.decodeWithThreeKeys("",
							(char) (SecondKeySource.getKey() ^ 0x15966c74),
							(char) (FourthKeySource.getKey() ^ 0xcfc29d22),
							(char) (FourthKeySource.getKey() ^ 0xcfc29de4));
				}
				diff = s1.compareTo(s2);
			}

			return diff;
		}

		/**
		 * Casts both arguments, so a non-HttpCookie argument throws ClassCastException.
		 */
		@Override
		public int compare(final Object o1, final Object o2) {
			final HttpCookie cookie1 = (HttpCookie)o1;
			final HttpCookie cookie2 = (HttpCookie)o2;

			return compareCookies(cookie1, cookie2);
		}
	}
}
