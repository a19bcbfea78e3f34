package mine.viewmodel

import com.sysalor.faceplus.repositorys.language.LanguageRepository

/** The language list of the settings language screen, read from the assets. */
suspend fun MineViewModel.getLanguages() = LanguageRepository().getLanguages()
