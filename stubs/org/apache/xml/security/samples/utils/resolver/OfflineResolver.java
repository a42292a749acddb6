/*
 * Stand-in for the OfflineResolver of xmlsec's samples, which are not published as a package.
 * A resource resolver that never goes to the network: a reference to a local file: URI, taken
 * against the signature's base URI, is read from disk; every other URI is left to xmlsec's own
 * resolvers (same-document references such as "" or "#id") or refused.
 */
package org.apache.xml.security.samples.utils.resolver;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.log4j.Logger;
import org.apache.xml.security.signature.XMLSignatureInput;
import org.apache.xml.security.utils.resolver.ResourceResolverException;
import org.apache.xml.security.utils.resolver.ResourceResolverSpi;
import org.w3c.dom.Attr;

public class OfflineResolver extends ResourceResolverSpi {

	static Logger logger = Logger.getLogger(OfflineResolver.class);

	public boolean engineCanResolve(Attr uri, String baseURI) {
		URI target = toURI(uri, baseURI);
		return target != null && "file".equalsIgnoreCase(target.getScheme());
	}

	public XMLSignatureInput engineResolve(Attr uri, String baseURI)
			throws ResourceResolverException {
		URI target = toURI(uri, baseURI);
		if (target == null || !"file".equalsIgnoreCase(target.getScheme())) {
			throw new ResourceResolverException("generic.EmptyMessage",
					new Object[] { "Offline: cannot resolve " + uri.getNodeValue() }, uri, baseURI);
		}
		try {
			XMLSignatureInput result = new XMLSignatureInput(new FileInputStream(target.getPath()));
			result.setSourceURI(target.toString());
			return result;
		} catch (IOException e) {
			logger.error(e.getMessage());
			throw new ResourceResolverException("generic.EmptyMessage", new Object[] { e
					.getMessage() }, uri, baseURI);
		}
	}

	/**
	 * The reference taken against the base URI, or null for a same-document reference or text
	 * that is no URI.
	 */
	private static URI toURI(Attr uri, String baseURI) {
		String value = uri.getNodeValue();
		if (value == null || value.length() == 0 || value.startsWith("#")) {
			return null;
		}
		try {
			URI ref = new URI(value);
			return (baseURI == null || ref.isAbsolute()) ? ref : new URI(baseURI).resolve(ref);
		} catch (URISyntaxException e) {
			return null;
		}
	}
}
