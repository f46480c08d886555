package norretia.medlab.com;

/**
 * The approved POB bills: pendingviewpage2 then offers to mark one delivered.
 */
public class pobapprovedvieww extends pobforapproval {

	@Override
	String pobstatus() {
		return "2";
	}
}
