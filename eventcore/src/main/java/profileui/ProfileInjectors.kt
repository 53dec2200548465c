package profileui

/** Mark the fragment component that injects the profile pages (Hilt's *_GeneratedInjector); they have no members to inject. */
interface ProfileFragmentInjector

interface AnonymousProfileFragmentInjector

interface EventProfileFragmentInjector

interface GlobalProfileFragmentInjector
