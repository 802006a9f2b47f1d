/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry here): writes
 * a SOAP 1.2 envelope (header elements and the request in the body) with kxml2 and reads the text
 * of the first result from the answer.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope {

	public static final int VER12 = 120;
	static final String ENV = "http://www.w3.org/2003/05/soap-envelope";

	public Element[] headerOut;
	public Object bodyOut;
	/** Parameters go in the method's namespace, as .NET services expect. */
	public boolean dotNet;
	public boolean implicitTypes;
	private Object response;

	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		return response;
	}

	public void write(OutputStream out) throws IOException {
		KXmlSerializer xml = new KXmlSerializer();
		xml.setOutput(out, "UTF-8");
		xml.setPrefix("v", ENV);
		xml.startTag(ENV, "Envelope");
		xml.startTag(ENV, "Header");
		if (headerOut != null) {
			for (Element element : headerOut) {
				element.write(xml);
			}
		}
		xml.endTag(ENV, "Header");
		xml.startTag(ENV, "Body");
		SoapObject request = (SoapObject) bodyOut;
		xml.setPrefix("", request.namespace);
		xml.startTag(request.namespace, request.name);
		String parameterNamespace = dotNet ? request.namespace : "";
		for (String[] property : request.properties) {
			xml.startTag(parameterNamespace, property[0]);
			if (property[1] != null) {
				xml.text(property[1]);
			}
			xml.endTag(parameterNamespace, property[0]);
		}
		xml.endTag(request.namespace, request.name);
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.flush();
	}

	/** Takes the first result of the answer's body; a SOAP fault becomes an IOException. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser xml = new KXmlParser();
		xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		xml.setInput(in, null);
		int depth = -1;
		while (xml.next() != XmlPullParser.END_DOCUMENT) {
			if (xml.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (depth < 0 && ENV.equals(xml.getNamespace()) && "Body".equals(xml.getName())) {
				depth = xml.getDepth();
			} else if (depth > 0 && "Fault".equals(xml.getName())) {
				throw new IOException("SOAP fault: " + faultText(xml));
			} else if (depth > 0 && xml.getDepth() == depth + 2) {
				response = xml.nextText();
				return;
			}
		}
		response = null;
	}

	private static String faultText(XmlPullParser xml) throws IOException, XmlPullParserException {
		StringBuilder text = new StringBuilder();
		int depth = xml.getDepth();
		while (xml.next() != XmlPullParser.END_DOCUMENT && xml.getDepth() >= depth) {
			if (xml.getEventType() == XmlPullParser.TEXT) {
				text.append(xml.getText().trim());
			}
		}
		return text.toString();
	}
}
