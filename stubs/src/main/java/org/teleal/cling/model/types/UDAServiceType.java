/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.model.types;

/** A service type of the UPnP device architecture, such as AVTransport version 1. */
public class UDAServiceType {
	private final String type;
	private final int version;

	public UDAServiceType(String type, int version) {
		this.type = type;
		this.version = version;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UDAServiceType && ((UDAServiceType) o).type.equals(type) && ((UDAServiceType) o).version == version;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 31 + version;
	}
}
