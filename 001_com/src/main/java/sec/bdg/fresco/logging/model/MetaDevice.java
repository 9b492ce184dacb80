/*
 * Device-log meta holding an int connection state, filled by MetaJsonParser through Gson.
 */
package sec.bdg.fresco.logging.model;

public class MetaDevice extends Meta {

	private int state;
	
	public int isConnection(){
		return state;
	}
	
	public void setConnection(int state){
		this.state = state;
	}
}
