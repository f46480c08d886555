package norretia.medlab.com;

/**
 * ProductViewListActivity for a doctor with no plotted location: the visit is posted with
 * latitude and longitude "0".
 */
public class ProductViewListActivity2 extends ProductViewListActivity {
	@Override
	String coordinate(String key) {
		return "0";
	}
}
