/*
 * Robolectric tests of DAL over a DataBaseHelper on the test application. Every test first gets
 * the database built from the asset script, then checks query results against its known rows.
 * start hands dbh to DAL before StartDataBase, and column drains a cursor into one column's
 * strings. The expectations record the match rules: prefix for records and cities, substring for
 * hospitals, and exact, case-sensitive matching for mall names.
 */
package com.daltelio.hastaneara;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.daltelio.hastaneara.objects.Hastane;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DALTest {
	private DAL dal;

	@Before
	public void startDataBase() {
		dal = start();
	}

	private static DAL start() {
		DAL dal = new DAL();
		dal.dbh = new DataBaseHelper(RuntimeEnvironment.getApplication());
		dal.StartDataBase();
		return dal;
	}

	/**
	 * Reads from the cursor's current position onward, so rows a caller has already passed are
	 * left out. It also closes the cursor, so the cursor cannot be used again.
	 */
	private static List<String> column(Cursor cursor, String name) {
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			values.add(cursor.getString(cursor.getColumnIndex(name)));
		}
		cursor.close();
		return values;
	}

	@Test
	public void everyTableOfTheSchemaIsRead() {
		assertEquals(5, dal.GetCitys().getCount());
		assertEquals(7, dal.GetHospitals().getCount());
		assertEquals(3, dal.GetAllAvms().getCount());
		assertEquals(3, dal.GetAllCategorys().getCount());
		assertEquals(4, dal.GetYas().getCount());
		assertEquals(2, dal.GetCinsiyet().getCount());
		assertEquals(1, dal.GetKisi().getCount());
	}

	@Test
	public void recordsAndCitiesMatchByPrefixHospitalsBySubstring() {
		assertEquals(List.of("Kızılay AVM", "Terracity"), column(dal.GetRecords("An"), "at"));
		// "kara" finds no record or city even though Ankara contains it. The hospital search by
		// city below finds Ankara addresses with the same text.
		assertEquals(0, dal.GetRecords("kara").getCount());
		assertEquals(List.of("Ankara", "Antalya"), column(dal.GetCity("An"), "SehirAdi"));
		assertEquals(0, dal.GetCity("kara").getCount());
		assertEquals(List.of("Çankaya, Ankara", "Yenimahalle, Ankara"), column(dal.GetHospitalsByCity("kara"), "yer"));
		assertEquals(List.of("Ankara Şehir Hastanesi", "Bursa Şehir Hastanesi", "İzmir Şehir Hastanesi"),
				column(dal.GetHospitalsByName("Şehir"), "at"));
	}

	@Test
	public void mallNameAndIdMatchExactly() {
		assertEquals(List.of("2"), column(dal.GetAvmIdByAvmName("Terracity"), "id"));
		// Case and length must both match, so lower case or a partial name gives no row.
		assertEquals(0, dal.GetAvmIdByAvmName("terracity").getCount());
		assertEquals(0, dal.GetAvmIdByAvmName("Terra").getCount());
		assertEquals("Terracity", dal.GetAvmNameByAvmId("2"));
	}

	@Test
	public void categoriesKeepUserRowsAndUpdateOneRow() {
		assertEquals(List.of("1", "3"), column(dal.GetCategorys(), "KategoriID"));
		// A category is listed when its user flag is "1". The image lookup ignores the flag:
		// category 3 still resolves after being turned off.
		dal.UpdateCategoryByKullanici("2", "1");
		dal.UpdateCategoryByKullanici("3", "0");
		assertEquals(List.of("1", "2"), column(dal.GetCategorys(), "KategoriID"));
		assertEquals("yemek.png", dal.GetCategorysImageUrlByCategoryId(2));
		assertEquals("sinema.png", dal.GetCategorysImageUrlByCategoryId(3));
	}

	@Test
	public void personUpdatesByRowidAndASecondStartKeepsThem() {
		dal.UpdateKisiCinsiyet("1", "Kadın");
		dal.UpdateKisiYas("1", "26-35");
		// GetKisi holds a single row, so rowid 2 matches nothing and this call changes no data.
		dal.UpdateKisiYas("2", "51+");
		// A second helper finds the file already made and skips onCreate. The updates therefore
		// survive, and the cities are not inserted again.
		DAL again = start();
		assertEquals(List.of("Kadın"), column(again.GetKisi(), "Cinsiyet"));
		assertEquals(List.of("26-35"), column(again.GetKisi(), "yas"));
		assertEquals(5, again.GetCitys().getCount());
	}

	@Test
	public void hospitalCursorConvertsFromItsFirstRow() {
		Cursor cursor = dal.GetHospitalsByCity("İstanbul");
		// Starting from the last row checks that the conversion moves back to the first row itself
		// instead of reading on from where the cursor stands.
		cursor.moveToLast();
		ArrayList<Hastane> hospitals = dal.ConvertHastaneCursorToArrayList(cursor);
		assertEquals(2, hospitals.size());
		Hastane first = hospitals.get(0);
		assertEquals(5, first.Id);
		assertEquals("Haseki Eğitim ve Araştırma Hastanesi", first.at);
		assertEquals("Fatih, İstanbul", first.yer);
		assertEquals("02120000001", first.tel);
		assertEquals(41.0140, first.lat, 0);
		assertEquals(28.9380, first.lng, 0);
		assertEquals(0, dal.ConvertHastaneCursorToArrayList(dal.GetHospitalsByName("yok")).size());
	}
}
