package ej

/** The signed-in SportId session, under the name the explore view model takes it by. */
typealias UserSession = session.SessionState
