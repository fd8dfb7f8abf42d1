package com.brivafen.auto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.car.app.model.Pane;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.testing.TestCarContext;

import com.brivafen.auto.CarHost;
import com.brivafen.auto.viewmodel.CPAutoStationDetailViewModel;
import com.brivafen.auto.viewmodel.ConnectorViewData;
import com.brivafen.auto.viewmodel.PortConnectorViewItemData;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith( AppTestRunner.class )
public class CPAutoStationDetailScreenTest
{
	private TestBackend backend;

	@Before
	public void setUp() throws Exception
	{
		backend = CarHost.startBackend();
	}

	/** Tapping the nearest station in Nearby (city hall, open all hours) opens its detail, filled from the backend's station details. */
	@Test
	public void tappedStationShowsItsDetails() throws Exception
	{
		final CarHost host = CarHost.openNearestStationAt( 37.3377, -121.8853 );
		final PaneTemplate detail = (PaneTemplate) host.top().onGetTemplate();
		// the title: the station's level and its top power (the seed's 6.6 kW ports)
		assertTrue( detail.getTitle().toString(), detail.getTitle().toString().startsWith( "L2 \u2022 " ) && detail.getTitle().toString().contains( " 6.6 " ) );
		// its name and status, its connector type and its network, open all hours
		final List<String> rows = rows( detail.getPane() );
		assertEquals( "City Hall Garage Level 1 = Available", rows.get( 0 ) );
		assertTrue( rows.toString(), rows.contains( "Connectors = J1772" ) );
		assertTrue( rows.toString(), rows.get( rows.size() - 1 ).startsWith( "About = EV Network \u2022 " ) );
		// it is available: a charge can start from the car
		assertEquals( "Start charge", detail.getPane().getActions().get( 0 ).getTitle().toString() );
	}

	/** The library lot's detail shows the server's photo of it and the price estimate from its price: $0.25/kWh at 7.2 kW is $3.60 for two hours. */
	@Test
	public void stationDetailShowsItsPhotoAndPriceEstimate() throws Exception
	{
		final CarHost host = CarHost.openNearestStationAt( 37.3354, -121.8851 );
		final Pane detail = ( (PaneTemplate) host.top().onGetTemplate() ).getPane();
		assertTrue( rows( detail ).toString(), rows( detail ).stream().anyMatch( row -> row.startsWith( "Price = " ) && row.contains( "$3.60" ) ) );
		assertNotNull( "no photo", detail.getImage() );
	}

	/** The driver opens the library lot's detail twice: its logo and photo load through one Picasso, with one dispatcher thread, not one more each time. */
	@Test
	public void openingDetailTwiceKeepsOnePicassoDispatcher() throws Exception
	{
		CarHost.openNearestStationAt( 37.3354, -121.8851 );
		CarHost.openNearestStationAt( 37.3354, -121.8851 );
		assertEquals( 1, Thread.getAllStackTraces().keySet().stream().filter( thread -> "Picasso-Dispatcher".equals( thread.getName() ) ).count() );
	}

	/** An available port with two adaptor groups and a plain connector: each row lists only its own group's adaptors, and the plain one keeps its level. */
	@Test
	public void eachConnectorRowListsOnlyItsOwnAdaptors()
	{
		final StationDetails details = JsonUtil.fromJson( "{\"portsInfo\":{\"portCount\":1,\"ports\":[{\"outletNumber\":1,\"statusV2\":\"available\"}]},"
			+ "\"startChargeOptions\":[{\"key\":\"connectorId\",\"values\":["
			+ "{\"adaptorGroupId\":\"A\",\"port\":1,\"plugType\":\"J1772\",\"name\":\"Level 2: J1772\",\"value\":11},"
			+ "{\"adaptorGroupId\":\"A\",\"port\":1,\"plugType\":\"NACS\",\"name\":\"Level 2: NACS\",\"value\":12},"
			+ "{\"adaptorGroupId\":\"B\",\"port\":1,\"plugType\":\"CCS1\",\"name\":\"DC Fast: CCS1\",\"value\":21},"
			+ "{\"adaptorGroupId\":\"B\",\"port\":1,\"plugType\":\"NACS\",\"name\":\"DC Fast: NACS\",\"value\":22},"
			+ "{\"port\":1,\"plugType\":\"CHAdeMO\",\"name\":\"DC Fast: CHAdeMO\",\"value\":31}]}]}", StationDetails.class );
		final CPAutoStationDetailViewModel viewModel = new CPAutoStationDetailViewModel( TestCarContext.createCarContext( RuntimeEnvironment.getApplication() ) );
		viewModel.groupConectorsByAdapterGroup( details );
		final List<PortConnectorViewItemData> connectors = viewModel.portConnectorsData( details );
		assertEquals( 3, connectors.size() );
		assertEquals( List.of( 12L ), adaptorValues( connectors.get( 0 ) ) );
		assertEquals( List.of( 22L ), adaptorValues( connectors.get( 1 ) ) );
		assertEquals( List.of(), adaptorValues( connectors.get( 2 ) ) );
		assertEquals( "DC Fast: CHAdeMO", connectors.get( 2 ).getConnectorName() );
	}

	private static List<Long> adaptorValues( PortConnectorViewItemData connector )
	{
		final List<Long> values = new ArrayList<>();
		for( ConnectorViewData adaptor : connector.getAdditionalConnectors() )
		{
			values.add( adaptor.getConnectorValue() );
		}
		return values;
	}

	private static List<String> rows( Pane pane )
	{
		final List<String> rows = new ArrayList<>();
		for( Row row : pane.getRows() )
		{
			rows.add( row.getTitle() + " = " + row.getTexts().get( 0 ) );
		}
		return rows;
	}
}
