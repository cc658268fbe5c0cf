/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): finds no devices. */
package org.teleal.cling.model.types;

public class UDAServiceType {
	public UDAServiceType(String type, int version) {
	}
}
