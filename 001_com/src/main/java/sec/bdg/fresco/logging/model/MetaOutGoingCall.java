package sec.bdg.fresco.logging.model;

/**
 * Outgoing call meta information
 * 
 * <pre>
 *         boolean bluetoothConnect - Call using bluetooth or not.
 * </pre>
 * 
 */
public class MetaOutGoingCall extends MetaContact {

	/**
	 * Stays false when the JSON has no bluetoothConnect field.
	 */
	private boolean bluetoothConnect;
	
	public MetaOutGoingCall () {
		super();
	}
	
	public boolean isBluetoothConnect() {
		return this.bluetoothConnect;
	}
	
	public void setBluetoothConnect(boolean bluetoothConnect) {
		this.bluetoothConnect = bluetoothConnect;
	}
}
