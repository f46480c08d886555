package norretia.medlab.com;

/**
 * The delivered POB bills.
 */
public class pobdelieveryfromdashbaord extends pobforapproval {

	@Override
	String pobstatus() {
		return "3";
	}
}
