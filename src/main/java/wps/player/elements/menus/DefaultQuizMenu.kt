/*
 * Draws a fixed-width side panel whose page is chosen from quizPageSource on each composition; the
 * page is switched elsewhere, through the actions this class hands out. Every page reads its data
 * from the MutableState fields, so writing to quizSource, fieldsSource or countriesSource redraws
 * the open page. The list bodies and most click handlers are separate action objects that receive
 * this menu and read its fields and callbacks. Answer choices are held locally per quiz and handed
 * on only when the next button is pressed.
 */
package wps.player.elements.menus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wps.player.R
import wps.player.models.Answer
import wps.player.models.Country
import wps.player.models.Field
import wps.player.models.FieldKey
import wps.player.models.PlayerElement
import wps.player.models.Quiz
import wps.player.models.QuizPage
import wps.player.theme.defaultFontFamily
import wps.player.theme.gray
import wps.player.theme.lightBlack
import wps.player.theme.red
import wps.player.theme.white
import wps.player.utils.noRippleClickable

/**
 * The quiz side menu. Its pages: the questions with their answers, the extra details a signed-in
 * user adds, the registration form, and the country list the form's country field opens.
 */
class DefaultQuizMenu : PlayerElement() {
    /**
     * Fixed at 360dp wide and full height; content adds a 16dp inner padding inside this.
     */
    override var modifier: Modifier = Modifier
        .width(360.dp)
        .fillMaxHeight()

    var background: Color = lightBlack

    var titleTextStyle: TextStyle = TextStyle(color = white, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily)

    var textStyle: TextStyle = TextStyle(color = white, fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = defaultFontFamily)

    var countryTextStyle: TextStyle = TextStyle(color = white, fontSize = 16.sp, fontFamily = defaultFontFamily)

    var showSource: () -> Boolean = { false }

    var quizSource: MutableState<Quiz?> = mutableStateOf(null)

    /**
     * Decides which page content draws; it starts on the quiz questions.
     */
    var quizPageSource: MutableState<QuizPage> = mutableStateOf(QuizPage.QUIZ)

    var countriesSource: MutableState<List<Country>> = mutableStateOf(emptyList())

    var requirePhoneSource: MutableState<Boolean> = mutableStateOf(false)

    var requireCountrySource: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Keyed by FieldKey.value strings; a key with no entry is passed on as null to the list
     * builders.
     */
    var fieldsSource: MutableState<Map<String, Field>> = mutableStateOf(emptyMap())

    /**
     * Called with the question's id, the answer picked and whether the user is asked for details
     * next.
     */
    var selectAction: ((questionId: String, answer: Answer, isLast: Boolean) -> Unit)? = null

    var countriesAction: (() -> Unit)? = null

    var fillInfoAction: (() -> Unit)? = null

    var registerAction: (() -> Unit)? = null

    var dismissAction: (() -> Unit)? = null

    var selectCountryAction: ((Country?) -> Unit)? = null

    var titleTextSource: MutableState<String?> = mutableStateOf(null)

    var nextTextSource: MutableState<String?> = mutableStateOf(null)

    /**
     * Label of the send button on both the details page and the registration page.
     */
    var sendTextSource: MutableState<String?> = mutableStateOf(null)

    var successTextSource: MutableState<String?> = mutableStateOf(null)

    var failureTextSource: MutableState<String?> = mutableStateOf(null)

    fun setTitleTextSource(text: String) = apply { titleTextSource.value = text }

    fun setNextTextSource(text: String) = apply { nextTextSource.value = text }

    fun setSendTextSource(text: String) = apply { sendTextSource.value = text }

    fun setSuccessTextSource(text: String) = apply { successTextSource.value = text }

    fun setFailureTextSource(text: String) = apply { failureTextSource.value = text }

    /**
     * One form field: a password field when a visibility state is given, and a read-only field
     * that calls onClick when one is given.
     */
    @Composable
    fun fieldContent(field: Field, visibility: MutableState<Boolean>?, keyboardOptions: KeyboardOptions, onClick: (() -> Unit)?) {
        // Remembered per fieldContent call site. It is handed to FocusChangeAction, which
        // onFocusChanged calls on every focus change.
        val isFocused = remember { mutableStateOf(false) }
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
            Box {
                // A null value shows as an empty field. Edits go through FieldTextChangeAction, so
                // the shown text changes only when field.value is written. The text is masked only
                // when a visibility state is given and holds false, and the trailing icon toggles
                // that state.
                OutlinedTextField(
                    value = field.value.value ?: "",
                    onValueChange = FieldTextChangeAction(field),
                    modifier = Modifier.fillMaxWidth().onFocusChanged(FocusChangeAction(isFocused)),
                    readOnly = onClick != null,
                    label = { Text(field.label.value) },
                    placeholder = { Text(field.hint.value) },
                    isError = field.error.value != null,
                    singleLine = true,
                    keyboardOptions = keyboardOptions,
                    visualTransformation = if (visibility != null && !visibility.value) PasswordVisualTransformation() else VisualTransformation.None,
                    trailingIcon = visibility?.let {
                        { Box(modifier = Modifier.noRippleClickable(onClick = TogglePasswordVisibilityAction(it))) { PasswordVisibilityIcon(it) } }
                    },
                    textStyle = textStyle
                )
                // A read-only field still takes focus on tap, so a transparent box of the same
                // size is laid over it and receives the click instead.
                if (onClick != null) {
                    Box(modifier = Modifier.matchParentSize().noRippleClickable(onClick = onClick))
                }
            }
            // Shown below the field whenever field.error holds text; the same value also puts the
            // outline into its error look.
            field.error.value?.let { Text(text = it, style = textStyle.copy(color = red, fontSize = 12.sp)) }
        }
    }

    @Composable
    private fun ActionButton(text: String?, action: () -> Unit) {
        // Modifier order matters here. The first padding is an outer 12dp margin, followed by the
        // red rounded fill, the click area and a 12dp inner padding, so the margin is neither red
        // nor clickable.
        Text(
            text = text ?: "",
            style = textStyle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .background(red, RoundedCornerShape(8.dp))
                .noRippleClickable(onClick = ForwardAction(action))
                .padding(12.dp)
        )
    }

    /**
     * Selections are remembered per quiz, with one null state per question id, so a new Quiz
     * object starts over with nothing selected. Question ids must be unique, because associate
     * keeps one state per id and two questions sharing an id would share a selection.
     */
    var quizContent: @Composable () -> Unit = {
        val quiz = quizSource.value
        val selections = remember(quiz) { quiz?.questions?.associate { it.id to mutableStateOf<Answer?>(null) } ?: emptyMap() }
        Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = quiz?.title ?: "", style = titleTextStyle)
            quiz?.questions?.forEach { question ->
                Text(text = question.title, style = textStyle)
                // getValue cannot miss here, as the map was built from the same questions.
                val selected = selections.getValue(question.id)
                question.answers.forEach { answer ->
                    Row(
                        modifier = Modifier.fillMaxWidth().noRippleClickable(onClick = SelectAnswerAction(selected, answer)).padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // A radio mark: a 2dp white ring and, inside the 4dp padding, a white dot
                        // when this answer is the one held in selected.
                        Box(
                            modifier = Modifier
                                .size(18.dp)
                                .border(2.dp, white, CircleShape)
                                .padding(4.dp)
                                .background(if (selected.value == answer) white else Color.Transparent, CircleShape)
                        )
                        Text(text = answer.title, style = textStyle)
                    }
                }
            }
            // The button builds one QuizSubmitAction per question, with that question's selection
            // state, and calls it at once in question order, including for questions left
            // unanswered.
            ActionButton(nextTextSource.value) {
                quiz?.questions?.forEach { question -> QuizSubmitAction(selections.getValue(question.id), this@DefaultQuizMenu, question)() }
            }
        }
    }

    var fillInfoContent: @Composable () -> Unit = {
        val fields = fieldsSource.value
        Column {
            Text(text = titleTextSource.value ?: "", style = titleTextStyle)
            // weight with fill = false lets the list shrink to its content but never grow past the
            // space left, so the send button below stays on screen.
            LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
                // The builder is invoked with the LazyListScope to add its items; missing phone or
                // country fields reach it as null.
                FillInfoContentList(this@DefaultQuizMenu, fields[FieldKey.PHONE_NUMBER.value], fields[FieldKey.COUNTRY.value])(this)
            }
            ActionButton(sendTextSource.value, FillInfoAction(this@DefaultQuizMenu))
        }
    }

    var registerContent: @Composable () -> Unit = {
        val fields = fieldsSource.value
        val passwordVisibility = remember { mutableStateOf(false) }
        val confirmedPasswordVisibility = remember { mutableStateOf(false) }
        Column {
            Text(text = titleTextSource.value ?: "", style = titleTextStyle)
            LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
                // Each password field gets its own visibility state, remembered for this page and
                // starting hidden, so revealing one does not reveal the other.
                RegisterFieldsList(
                    fields[FieldKey.NAME.value],
                    fields[FieldKey.EMAIL.value],
                    fields[FieldKey.PASSWORD.value],
                    fields[FieldKey.CONFIRMED_PASSWORD.value],
                    this@DefaultQuizMenu,
                    fields[FieldKey.PHONE_NUMBER.value],
                    fields[FieldKey.COUNTRY.value],
                    passwordVisibility,
                    confirmedPasswordVisibility
                )(this)
            }
            // Unlike the details page, this button calls registerAction directly rather than going
            // through an action object.
            ActionButton(sendTextSource.value) { registerAction?.invoke() }
        }
    }

    var countriesContent: @Composable () -> Unit = {
        LazyColumn {
            CountriesLazyListContent(countriesSource.value, this@DefaultQuizMenu)(this)
        }
    }

    override var content: @Composable () -> Unit = {
        if (showSource()) {
            Box(modifier = modifier.background(background).padding(16.dp)) {
                // The 32dp top padding keeps page content clear of the close icon in the top
                // corner.
                Column(modifier = Modifier.padding(top = 32.dp)) {
                    // Read through .value, so writing quizPageSource switches the page on the next
                    // recomposition.
                    when (quizPageSource.value) {
                        QuizPage.QUIZ -> quizContent()
                        QuizPage.FILL_INFO -> fillInfoContent()
                        QuizPage.REGISTER -> registerContent()
                        QuizPage.COUNTRIES -> countriesContent()
                    }
                }
                // On the country list the close icon calls DismissCountriesAction, and on every
                // other page QuizDismissAction; the choice is made anew on each composition.
                Image(
                    painter = painterResource(R.drawable.ic_wps_close),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .noRippleClickable(onClick = if (quizPageSource.value == QuizPage.COUNTRIES) DismissCountriesAction(this@DefaultQuizMenu) else QuizDismissAction(this@DefaultQuizMenu))
                )
            }
        }
    }

    override fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    override fun setContent(content: @Composable () -> Unit) = apply { this.content = content }
}
