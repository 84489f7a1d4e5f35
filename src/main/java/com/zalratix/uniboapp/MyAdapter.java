/*
 * Supplies an ExpandableListView with a fixed two-level catalogue held in static arrays: eleven
 * group rows, each with a name and an icon, and under each group a list of course names. The list
 * calls getGroupCount and getChildrenCount to size itself, then getGroupView and getChildView to
 * build or recycle each row, and both read the arrays by the positions the list passes in. The
 * three arrays are parallel: index i of the icon array, the name array and the outer course array
 * must describe the same group. The icon and course arrays must be at least as long as the name
 * array, since the name array sets the group count. The only instance state is the Context, used
 * to reach the layout inflater.
 */
package com.zalratix.uniboapp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MyAdapter extends BaseExpandableListAdapter {

	/**
	 * Used only to look up the layout inflater when a row view has to be created; it must not be
	 * null by the time the list first asks for a row.
	 */
	private Context context;
	
	/**
	 * Group icons, indexed by group position in getGroupView. There are eleven, and entry i must
	 * match group name i in parentList.
	 */
	static int[] icone = new int[]{R.drawable.ic_agraria, R.drawable.ic_economia, R.drawable.ic_farmacia, R.drawable.ic_giurisprudenza,
		R.drawable.ic_ingegneria, R.drawable.ic_lettere, R.drawable.ic_lingue, R.drawable.ic_medicina, R.drawable.ic_psicologia, R.drawable.ic_scienze2,
		R.drawable.ic_scienze_politiche};
	
	/**
	 * Group titles. Their count is what getGroupCount returns, so this array fixes how many groups
	 * the list shows and bounds every groupPosition the other methods receive.
	 */
	static String[] parentList = new String[]{"Agraria e Medicina veterinaria", "Economia, Management e Statistica", "Farmacia, Biotecnologie e Scienze motorie",
		"Giurisprudenza", "Ingegneria e Architettura", "Lettere e Beni culturali", "Lingue e Letterature, Traduzione e Interpretazione", "Medicina e Chirurgia", 
		"Psicologia e Scienze della Formazione", "Scienze", "Scienze politiche"}; 

	/**
	 * Course names per group: childList[g] holds the children of group g in display order. Inner
	 * arrays differ in length; for example, group 3 has four entries while group 4 has dozens, and
	 * getChildrenCount reports each inner length. Adding a group means adding an entry at the same
	 * index here, in parentList and in icone.
	 */
	static String[][] childList = new String[][] {
			
		{ "Acquacoltura e igiene delle produzioni ittiche [L]",
			"Biotecnologie animali [LM]",
			"Economia e marketing nel sistema agro-industriale [L]",
			"International horticultural science [LM]",
			"Medicina veterinaria [LMCU]",
			"Produzioni animali e controllo della fauna selvatica [L]",
			"Progettazione e gestione degli ecosistemi agro-territoriali, forestali e del paesaggio [LM]",
			"Scienze del territorio e dell'ambiente agro-forestale [L]",
			"Scienze e tecnologie agrarie [LM]",
			"Scienze e tecnologie alimentari [LM]",
			"Sicurezza e qualita' delle produzioni animali [LM]",
			"Tecnologie agrarie [L]", "Tecnologie alimentari [L]",
			"Verde ornamentale e tutela del paesaggio [L]",
			"Viticoltura ed enologia [L]" },
			
		{ 	"Amministrazione e gestione d'impresa [LM]", "Business and economics [L]",
			"Direzione aziendale [LM]", "Economia aziendale [L]",
			"Economia del turismo [L]", "Economia dell'impresa [L]",
			"Economia e commercio [LM]", "Economia e commercio [L]",
			"Economia e diritto [LM]", "Economia e finanza [L]",
			"Economia e gestione aziendale [LM]",
			"Economia e politica economica [LM]",
			"Economia e professione [LM]",
			"Economia, mercati e istituzioni [L]",
			"Economics and finance [L]",
			"Finanza, assicurazioni e impresa [L]",
			"Finanza, intermediari e mercati [LM]",
			"Innovation and organization of culture and the arts [LM]",
			"Management dell'economia sociale [LM]",
			"Management e marketing [L]", "Quantitative finance [LM]",
			"Resource economics and sustainable development [LM]",
			"Scienze statistiche [L]", "Scienze statistiche [LM]",
			"Scienze statistiche finanziarie e attuariali [LM]",
			"Statistica, economia e impresa [LM]",
			"Tourism economics and management [LM]" },
			
		{ 	"Biologia della salute [LM]", "Biologia molecolare e cellulare [LM]",
			"Biotecnologie [L]", "Biotecnologie farmaceutiche [LM]",
			"Biotecnologie molecolari e industriali [LM]",
			"Chimica e tecnologia farmaceutiche [LMCU]",
			"Controllo di qualità dei prodotti per la salute [L]",
			"Farmacia [LMCU] Bologna", "Farmacia [LMCU] Rimini",
			"Management delle attività motorie e sportive [LM]",
			"Scienze delle attività motorie e sportive [L] Bologna",
			"Scienze delle attività motorie e sportive [L] Rimini",
			"Scienze e tecniche dell'attività motoria preventiva e adattata [LM]",
			"Scienze e tecniche dell'attività sportiva [LM]",
			"Scienze farmaceutiche applicate [L]",
			"Scienze biologiche [L]" },
			
		{ 	"Consulente del lavoro e delle relazioni aziendali [L]",
			"Giurisprudenza [LMCU] Bologna", "Giurisprudenza [LMCU] Ravenna",
			"Giurista d'impresa e delle amministrazioni pubbliche [L]" },
			
		{ 	"Aerospace engineering [LM]", "Automation engineering [LM]",
			"Architettura [LMCU]", "Civil engineering [LM]",
			"Design del prodotto industriale [L]",
			"Ingegneria aerospaziale [L]", "Ingegneria biomedica [L]",
			"Ingegneria biomedica [LM]",
			"Ingegneria chimica e biochimica [L]",
			"Ingegneria chimica e di processo [LM]", "Ingegneria civile [L]",
			"Ingegneria civile [LM]",
			"Ingegneria dei processi e dei sistemi edilizi [LM]",
			"Ingegneria dell'automazione [L]",
			"Ingegneria dell'automazione [LM]",
			"Ingegneria dell'energia elettrica [L]",
			"Ingegneria dell'energia elettrica [LM]",
			"Ingegneria e scienze informatiche [LM]",
			"Ingegneria edile [L]", "Ingegneria edile - architettura [LMCU]",
			"Ingegneria elettronica [LM]",
			"Ingegneria elettronica e telecomunicazioni [L]",
			"Ingegneria elettronica e telecomunicazioni per l'energia [LM]",
			"Ingegneria elettronica per l'energia e l'informazione [L]",
			"Ingegneria energetica [L]", "Ingegneria energetica [LM]",
			"Ingegneria gestionale [L]", "Ingegneria gestionale [LM]",
			"Ingegneria informatica [L]", "Ingegneria informatica [LM]",
			"Ingegneria meccanica [L] Bologna",
			"Ingegneria meccanica [LM] Bologna",
			"Ingegneria meccanica [L] Forlì",
			"Ingegneria meccanica [LM] Forlì",
			"Ingegneria per l'ambiente e il territorio [L]",
			"Ingegneria per l'ambiente e il territorio [LM]",
			"Telecommunications engineering [LM]" },
			
		{ 	"Antropologia culturale ed etnologia [LM]",
			"Antropologia, Religioni, Civiltà orientali [L]",
			"Archeologia e culture del mondo antico [LM]",
			"Arti visive [LM]",
			"Beni archeologici, artistici e del paesaggio [LM]",
			"Beni culturali [L]",
			"Cinema, televisione e produzione multimediale [LM]",
			"Conservazione e restauro dei beni culturali [LMCU]",
			"Culture e tecniche della moda [L]", "DAMS [L]",
			"Discipline della musica [LM]",
			"Discipline della musica e del teatro [LM]",
			"Discipline dello spettacolo dal vivo [LM]",
			"Fashion culture and management [LM]",
			"Filologia, letteratura e tradizione classica [LM]",
			"Filosofia [L]", "Geografia e processi territoriali [LM]",
			"Italianistica, Culture letterarie europee, Scienze linguistiche [LM]",
			"Lettere [L]", "Lingue e culture dell'Asia e dell'Africa [LM]",
			"Scienze del libro e del documento [LM]",
			"Scienze della comunicazione [L]",
			"Scienze della comunicazione pubblica e sociale [LM]",
			"Scienze filosofiche [LM]",
			"Scienze storiche [LM]",
			"Scienze storiche e orientalistiche [LM]",
			"Semiotica [LM]", "Storia [L]" },
			
		{ 	"Interpretazione [LM]",
			"Letterature moderne, comparate e postcoloniali [LM]",
			"Lingua e cultura italiane per stranieri [LM]",
			"Lingua, società e comunicazione [LM]",
			"Lingue e letterature straniere [L]",
			"Lingue, mercati e culture dell'asia [L]",
			"Mediazione linguistica interculturale [L]",
			"Traduzione specializzata [LM]" },
			
		{ 	"Biotecnologie mediche [LM]", "Dietistica [L]",
			"Educazione professionale [L]", "Fisioterapia [L]",
			"Igiene dentale [L]", "Infermieristica [L] Bologna",
			"Infermieristica [L] Ravenna", "Infermieristica [L] Rimini",
			"Logopedia [L]", "Medicina e chirurgia [LMCU]",
			"Odontoiatria e protesi dentaria [LMCU]",
			"Ortottica ed assistenza oftalmologica [L]",
			"Ostetricia [L] Bologna", "Ostetricia [L] Rimini",
			"Podologia [L]", "Scienze infermieristiche e ostetriche [L]",
			"Tecniche della prevenzione nell'ambiente e nei luoghi di lavoro [L]",
			"Tecniche di laboratorio biomedico [L]",
			"Tecniche di neurofisiopatologia [L]",
			"Tecniche di radiologia medica [L] Bologna",
			"Tecniche di radiologia medica [L] Rimini",
			"Tecniche ortopediche [L]" },
			
		{ 	"Educatore nei servizi per l'infanzia [L]",
			"Educatore sociale e culturale [L] Bologna",
			"Educatore sociale e culturale [L] Rimini",
			"Neuroscienze e riabilitazione neuropsicologica [LM]",
			"Pedagogia [LM]",
			"Progettazione e gestione dell'intervento educativo nel disagio sociale [LM] Bologna",
			"Progettazione e gestione dell'intervento educativo nel disagio sociale [LM] Rimini",
			"Psicologia clinica [LM]",
			"Psicologia cognitiva applicata [LM]",
			"Psicologia delle organizzazioni e dei servizi [LM]",
			"Psicologia scolastica e di comunità [LM]",
			"Scienze della formazione primaria [LMCU]",
			"Scienze dell'educazione permanente e della formazione continua [LM]",
			"Scienze e tecniche psicologiche [L]" },
			
		{ 	"Analisi e gestione dell'ambiente [LM]",
			"Astrofisica e cosmologia [LM]", "Astronomia [L]",
			"Biodiversita' ed evoluzione [LM]", "Bioinformatics [LM]",
			"Biologia marina [LM]", "Chimica [LM]", "Chimica e chimica dei materiali [L]",
			"Chimica e tecnologie per l'ambiente e per i materiali [L] Rimini",
			"Chimica e tecnologie per l'ambiente e per i materiali [L] Ravenna",
			"Chimica industriale [LM]", "Chimica industriale [L]",
			"Fisica [L]", "Fisica [LM]", "Fisica del sistema terra [LM]",
			"Fotochimica e materiali molecolari [LM]",
			"Geologia e territorio [LM]", "Informatica [L]",
			"Informatica [LM]", "Informatica per il management [L]",
			"Ingegneria e scienze informatiche [L]", "Matematica [L]",
			"Matematica [LM]",
			"Science for the conservation - restoration of cultural heritage [LM]",
			"Scienze ambientali [L]", "Scienze biologiche [L]",
			"Scienze e gestione della natura [LM]", "Scienze geologiche [L]",
			"Scienze naturali [L]" },
			
		{ 	"Comunicazione pubblica e d'impresa [LM]",
			"Cooperazione internazionale, tutela dei diritti umani e dei beni etno-culturali [LM]",
			"Interdisciplinary research and studies on eastern europe [LM]",
			"Mass media e politica [LM]",
			"Politica, amministrazione e organizzazione [LM]",
			"Relazioni internazionali [LM]",
			"Scienze criminologiche per l'investigazione e la sicurezza [LM]",
			"Scienze internazionali e diplomatiche [L]",
			"Scienze internazionali e diplomatiche [LM]",
			"Scienze politiche, sociali e internazionali [L]",
			"Servizio sociale [L]", "Sociologia [L]",
			"Sociologia e servizio sociale [LM]",
			"Sviluppo e cooperazione internazionale [L]",
			"Sviluppo locale e globale [LM]" }
		};
	
	/**
	 * Only stores the context; no view work happens until the list asks for rows.
	 */
	public MyAdapter(Context context) {
		this.context = context;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Builds the row for one course. It reuses convertView when the list offers one, otherwise
	 * inflates the child layout, then writes childList[groupPosition][childPosition] into the
	 * row's text view. Positions stay within the lengths reported by getGroupCount and
	 * getChildrenCount.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;

		// Inflation happens only for a fresh row. Passing parent with attachToRoot false gives the
		// row the parent's layout parameters while leaving it to the list to add the view.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.custom_orario_item_child, parent, false);
		}
		
		// A recycled view was built from the same child layout, so this lookup finds the same text
		// view in both the fresh and the reused case.
		TextView textCorso = (TextView) v.findViewById(R.id.textCorso2);
		textCorso.setText(childList[groupPosition][childPosition]);

		return v;
	}

	/**
	 * Example: for groupPosition 3 this returns 4, the length of the Giurisprudenza course array.
	 */
	public int getChildrenCount(int groupPosition) {
		return childList[groupPosition].length;
	}

	/**
	 * The group object is just its position boxed as an Integer; callers get no data beyond the
	 * index.
	 */
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	public int getGroupCount() {
		return parentList.length;
	}

	/**
	 * The id equals the position, which is why hasStableIds reports false: the id would change if
	 * groups were reordered.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Builds a group header: the title and icon come from the parallel arrays at groupPosition,
	 * and both are coloured according to the expansion state.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.custom_orario_item, parent, false);
		}
		
		TextView textCorso = (TextView) v.findViewById(R.id.textCorso);
		textCorso.setText(parentList[groupPosition]);
		
		ImageView myImage; 
        myImage = (ImageView) v.findViewById(R.id.imageView1); 
        // icone is read at the same position as parentList, so an icon array shorter than the name
        // array would throw here for the last groups.
        myImage.setImageResource(icone[groupPosition]);
		
		// Both branches set the text colour and the icon tint, because a recycled header may still
		// carry the colours of its previous state. Expanded groups use the same blue for text and
		// icon.
		if (isExpanded) {
			textCorso.setTextColor(Color.parseColor("#5677fc"));
			myImage.setColorFilter(Color.parseColor("#5677fc"));
		}
		else {
			// Collapsed groups get near-black text and a grey icon tint.
			textCorso.setTextColor(Color.parseColor("#212121"));
			myImage.setColorFilter(Color.parseColor("#616161"));
		}
		
		return v;
	}

	/**
	 * Returning false tells the list not to rely on the position-based ids to track rows across
	 * data changes.
	 */
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Every course row reports itself selectable, so child clicks reach any child-click listener
	 * set on the list.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
